package stubserver;

import com.google.gson.JsonObject;

import org.eclipse.paho.mqttv5.client.IMqttToken;
import org.eclipse.paho.mqttv5.client.MqttCallback;
import org.eclipse.paho.mqttv5.client.MqttClient;
import org.eclipse.paho.mqttv5.client.MqttConnectionOptions;
import org.eclipse.paho.mqttv5.client.MqttDisconnectResponse;
import org.eclipse.paho.mqttv5.client.persist.MemoryPersistence;
import org.eclipse.paho.mqttv5.common.MqttException;
import org.eclipse.paho.mqttv5.common.MqttMessage;
import org.eclipse.paho.mqttv5.common.packet.MqttProperties;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the vehicles (they can't be had here): one MQTT client on the stub's broker that
 * answers for each device the server holds. A command published on s/{eid}/write ("49,N,V") is
 * applied to that device's state in the server, echoed on t/{eid}/write, and a change of state is
 * pushed on t/{eid}/1001. A device that is off ("offline") answers nothing. Commands sent over HTTP
 * (api/cmd/sendCmd) and over BLE reach the device through the same apply().
 */
public final class Vehicles {
    private final StubServer server;
    private final MqttClient client;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "stand-in-vehicles");
        thread.setDaemon(true);
        return thread;
    });

    Vehicles(StubServer server, int mqttPort) throws MqttException {
        this.server = server;
        client = new MqttClient("tcp://127.0.0.1:" + mqttPort, "stand-in-vehicles", new MemoryPersistence());
        client.setCallback(new MqttCallback() {
            @Override
            public void messageArrived(String topic, MqttMessage message) {
                String eid = topic.split("/")[1];
                String command = new String(message.getPayload(), StandardCharsets.UTF_8);
                worker.execute(() -> receive(eid, command));
            }

            @Override
            public void disconnected(MqttDisconnectResponse response) {
            }

            @Override
            public void mqttErrorOccurred(MqttException e) {
            }

            @Override
            public void deliveryComplete(IMqttToken token) {
            }

            @Override
            public void connectComplete(boolean reconnect, String uri) {
            }

            @Override
            public void authPacketArrived(int reason, MqttProperties properties) {
            }
        });
        MqttConnectionOptions options = new MqttConnectionOptions();
        options.setAutomaticReconnect(true);
        client.connect(options);
        client.subscribe("s/+/write", 0);
    }

    /** A command from the app over MQTT: applied, echoed, and a changed state pushed. */
    private void receive(String eid, String command) {
        Boolean changed = deliver(eid, command);
        if (changed == null) {
            return;
        }
        publish("t/" + eid + "/write", command.getBytes(StandardCharsets.UTF_8));
        if (changed) {
            JsonObject device = server.device(eid);
            long bits;
            synchronized (server) {
                bits = ("启动".equals(device.get("acc_state").getAsString()) ? 1 : 0)
                        | ("on".equals(StubServer.field(device, "defence_state", "off")) ? 2 : 0)
                        | ("on".equals(StubServer.field(device, "lost_mode", "off")) ? 4 : 0);
            }
            publish("t/" + eid + "/1001", pack(1001, bits));
        }
    }

    /**
     * A command reaching a device by any channel. Null when no device takes it (unknown or off),
     * else whether its state changed.
     */
    Boolean deliver(String eid, String command) {
        synchronized (server) {
            JsonObject device = server.devices.get(eid);
            if (device == null || "offline".equals(device.get("online").getAsString())) {
                return null;
            }
            return apply(device, command);
        }
    }

    /** Raises an alarm of a device: state bits as the vehicle reports them on t/{eid}/1009. */
    public void raiseAlarm(String eid, long stateBits) {
        publish("t/" + eid + "/1009", pack(1009, stateBits));
    }

    /** Bytes 0-1 the pack name, 2-5 the state bits, both little-endian. */
    private static byte[] pack(int name, long bits) {
        return new byte[]{(byte) name, (byte) (name >> 8), (byte) bits, (byte) (bits >> 8), (byte) (bits >> 16), (byte) (bits >> 24)};
    }

    private void publish(String topic, byte[] payload) {
        try {
            client.publish(topic, payload, 0, false);
        } catch (MqttException e) {
            throw new IllegalStateException("the broker refused " + topic, e);
        }
    }

    private static boolean set(JsonObject device, String key, String value) {
        boolean changed = !value.equals(StubServer.field(device, key, ""));
        device.addProperty(key, value);
        return changed;
    }

    /** What each "49,N,V" command does to a device; the settings the app saves itself are left to it. */
    static boolean apply(JsonObject device, String command) {
        String[] part = command.split(",", 3);
        if (part.length < 3 || !part[0].equals("49")) {
            return false;
        }
        String value = part[2];
        switch (part[1] + "," + (part[1].equals("30") || part[1].equals("25") ? value : "")) {
            case "30,9":
                return set(device, "acc_state", "启动");
            case "30,8":
                return set(device, "acc_state", "熄火");
            case "30,1":
                return set(device, "defence_state", "on");
            case "30,2":
                return set(device, "defence_state", "off");
            case "30,10":
                return set(device, "lost_mode", "on");
            case "30,11":
                return set(device, "lost_mode", "off");
            case "25,1048576":
                set(device, "acc_state", "熄火");
                return set(device, "online", "offline");
            case "18,":
                return set(device, "standby_cycle_time", value);
            case "223,":
                set(device, "is_sleep_interval", "2");
                return set(device, "on_interval", value);
            case "215,":
                set(device, "is_sleep_interval", "1");
                return set(device, "on_sleep_interval", value);
            case "70,":
                device.addProperty("ota_url", "");
                return set(device, "cur_version", StubServer.field(device, "last_version", "1.0.0"));
            default:
                // open seat, find car, restart, and the settings switches change no stored state
                return false;
        }
    }

    /** The HTTP command names (api/cmd/sendCmd) as the device's "49,N,V" commands. */
    static String fromApi(String cmd) {
        Map<String, String> plain = Map.of("acc_on", "49,30,9", "acc_off", "49,30,8", "defence_on", "49,30,1",
                "defence_off", "49,30,2", "lockMotor_on", "49,30,10", "lockMotor_off", "49,30,11", "open_seat", "49,30,12",
                "reset", "49,25,4", "power_off", "49,25,1048576", "get_last_location", "49,25,2097152");
        Map<String, String> withValue = Map.of("standby_cycle_time", "49,18,", "set_acc_on_cycle", "49,223,",
                "set_acc_on_sleep_cycle", "49,215,");
        int dash = cmd.indexOf('-');
        return dash < 0 ? plain.get(cmd) : withValue.containsKey(cmd.substring(0, dash))
                ? withValue.get(cmd.substring(0, dash)) + cmd.substring(dash + 1) : null;
    }
}
