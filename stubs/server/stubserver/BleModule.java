package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for a vehicle's BLE module (a device, not to be had here), on Robolectric's Bluetooth
 * shadows: it advertises under its device's name (the IMEI) with a GATT service whose UUID holds
 * 00805f9b89f5, answers each 16-byte frame written to it (A5, command, p1, p2, password, checksum,
 * AES/ECB with the device's key) with the reply frame of that command, and applies the command to
 * its device in the stub server as the same MQTT command does. A frame with another password gets
 * no answer. The RSSI it reports can be set.
 */
public final class BleModule {
    private static final UUID SERVICE = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b89f5");
    private static final UUID GAP = UUID.fromString("00001800-0000-1000-8000-00805f9b34fb");
    /** Each frame command as the device's "49,N,V" command (authentication changes nothing). */
    private static final Map<Integer, String> COMMANDS = Map.of(0x03, "49,30,9", 0x05, "49,30,8", 0x07, "49,30,1",
            0x09, "49,30,2", 0x0B, "49,30,10", 0x0D, "49,30,11", 0x0F, "49,30,12", 0x11, "49,25,2097152", 0x14, "49,30,9");

    private final StubServer server;
    private final String eid;
    private final byte[] password;
    private final byte[] key;
    private final BluetoothDevice device;
    private final ScanResult advertisement;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ble-module");
        thread.setDaemon(true);
        return thread;
    });
    private volatile BluetoothGatt gatt;
    private volatile Channel channel;
    private volatile int rssi = -50;
    private volatile boolean confirms = true;
    private final java.util.List<Integer> received = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The module's one characteristic: the app writes frames to it, and it notifies the replies (it can't be read). */
    private final class Channel extends BluetoothGattCharacteristic {
        Channel() {
            super(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b89f5"), PROPERTY_WRITE | PROPERTY_NOTIFY, PERMISSION_WRITE);
        }

        @Override
        public boolean setValue(byte[] value) {
            boolean set = super.setValue(value);
            worker.execute(() -> answer(value));
            return set;
        }

        void notifyValue(byte[] value) {
            super.setValue(value);
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, this);
        }
    }

    public BleModule(StubServer server, String eid) {
        this.server = server;
        this.eid = eid;
        JsonObject stored = server.device(eid);
        password = StubServer.field(stored, "ble_pwd", "").getBytes(StandardCharsets.UTF_8);
        key = aesKey(StubServer.field(stored, "ble_aes", ""));
        String name = StubServer.field(stored, "ble_name", stored.get("imei").getAsString());
        device = ShadowBluetoothDevice.newInstance(StubServer.field(stored, "ble_mac", "00:11:22:33:44:55"));
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        byte[] record = new byte[nameBytes.length + 2];
        record[0] = (byte) (nameBytes.length + 1);
        record[1] = 0x09; // complete local name
        System.arraycopy(nameBytes, 0, record, 2, nameBytes.length);
        advertisement = new ScanResult(device, ScanRecord.parseFromBytes(record), rssi, System.nanoTime());
    }

    /** In range the module is found by a scan; out of range it is not. */
    @SuppressWarnings("unchecked")
    public BleModule inRange(boolean near) {
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        if (near) {
            scanner.addScanResult(advertisement);
        } else {
            try {
                java.lang.reflect.Field results = ShadowBluetoothLeScanner.class.getDeclaredField("scanResults");
                results.setAccessible(true);
                ((Set<ScanResult>) results.get(scanner)).remove(advertisement);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    /** A module that does not confirm the app's authentication leaves its success frame unanswered. */
    public BleModule confirmsAuthentication(boolean confirm) {
        confirms = confirm;
        return this;
    }

    /** The frame commands the module has read so far. */
    public java.util.List<Integer> received() {
        return new java.util.ArrayList<>(received);
    }

    /** The signal strength the module reports from now on. */
    public void setRssi(int value) {
        rssi = value;
        if (gatt != null) {
            shadowOf(gatt).setRssi(value);
        }
    }

    /** A phone connects: the module offers its services, and the link comes up once the app holds the GATT. */
    private void connected(BluetoothGatt connection) {
        gatt = connection;
        channel = new Channel();
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(channel);
        shadowOf(connection).addDiscoverableService(service);
        shadowOf(connection).addDiscoverableService(new BluetoothGattService(GAP, BluetoothGattService.SERVICE_TYPE_PRIMARY));
        shadowOf(connection).setRssi(rssi);
        worker.execute(() -> {
            pause(200);
            connection.connect();
        });
    }

    private void answer(byte[] written) {
        byte[] frame = crypt(Cipher.DECRYPT_MODE, written);
        if (frame.length != 16) {
            return;
        }
        byte[] given = Arrays.copyOfRange(frame, 4, 4 + password.length);
        if ((frame[0] & 0xFF) != 0xA5 || checksum(frame) != frame[15] || !Arrays.equals(given, password)) {
            return;
        }
        int command = frame[1] & 0xFF;
        received.add(command);
        if (command == 0x01 && (frame[2] & 0xFF) == 0x66 && !confirms) {
            return;
        }
        if (COMMANDS.containsKey(command)) {
            server.vehicles().deliver(eid, COMMANDS.get(command));
        }
        pause(50);
        channel.notifyValue(crypt(Cipher.ENCRYPT_MODE, frame(command + 1)));
    }

    /** A frame as the module sends it: A5, command, no parameters, the password, the checksum. */
    private byte[] frame(int command) {
        byte[] frame = new byte[16];
        frame[0] = (byte) 0xA5;
        frame[1] = (byte) command;
        System.arraycopy(password, 0, frame, 4, Math.min(password.length, 6));
        frame[15] = checksum(frame);
        return frame;
    }

    /** The low byte of the sum of a frame's first 15 bytes. */
    private static byte checksum(byte[] frame) {
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            sum += frame[i] & 0xFF;
        }
        return (byte) sum;
    }

    private byte[] crypt(int mode, byte[] data) {
        if (key == null) {
            return data.clone();
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    /** The device's key: 32, 48 or 64 hex digits, or a 16, 24 or 32 character text; none without one. */
    private static byte[] aesKey(String text) {
        if (text.matches("([0-9a-fA-F]{32}|[0-9a-fA-F]{48}|[0-9a-fA-F]{64})")) {
            byte[] bytes = new byte[text.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            return bytes;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        return bytes.length == 16 || bytes.length == 24 || bytes.length == 32 ? bytes : null;
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
