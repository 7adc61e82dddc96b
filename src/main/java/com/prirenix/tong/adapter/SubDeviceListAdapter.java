/*
 * Builds an expandable list of device groups, where each child row shows one device with its name,
 * ids, share label, type icon and a coloured state text. When the current time falls inside the
 * device's standby window, that state text is replaced by a standby label. readDeviceTree fills
 * two parallel lists from JSON, the constructor keeps them, and the view methods read them by
 * group and child position. The per-row standby check runs through checkStandByState,
 * updateStandbyTime and checkWithinStandbyTime, which pass results through instance fields rather
 * than return values. Tapping a row opens the device's map details through MainActivity unless the
 * adapter was built only for selecting devices.
 */
package com.prirenix.tong.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirenix.tong.MainActivity;
import com.prirenix.tong.R;
import com.prirenix.tong.model.DeviceListChildModel;
import com.prirenix.tong.model.DeviceListGroupModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class SubDeviceListAdapter extends BaseExpandableListAdapter {

    /**
     * Parallel lists: mChildList.get(i) holds the devices of mGroupList.get(i), so both must keep
     * the same length and order. The adapter keeps the caller's list objects as given.
     */
    List<DeviceListGroupModel> mGroupList;
    List<List<DeviceListChildModel>> mChildList;

    /**
     * When true, rows are display-only: the tap areas get no listeners, the right area is hidden
     * and both areas are set non-clickable.
     */
    boolean isJustSelectDeivce = false;

    /**
     * Scratch state for the row being drawn. updateStandbyTime writes the four window parts and
     * checkStandByState writes standbyState (1 means in standby), which getChildView reads right
     * after the call.
     */
    private int standbyState=0,standbyStartH,standbyStartM,standbyEndH,standbyEndM;
    private String pre_standby_cycle_time = "";

    /**
     * Reads the groups and devices of a getDeviceListGroup answer's data into the two lists this
     * adapter shows; a device whose eid is in checkedEids starts checked.
     */
    public static void readDeviceTree(JSONArray data, Collection<String> checkedEids,
                                      List<DeviceListGroupModel> groups, List<List<DeviceListChildModel>> children) throws JSONException {
        // Each group object needs a groupName string and a devices array, and each device needs
        // every string key read below. A missing key throws JSONException, which can leave groups
        // one entry longer than children because the group is added before its devices are read.
        for (int i = 0; i < data.length(); i++) {
            JSONObject group = data.getJSONObject(i);
            groups.add(new DeviceListGroupModel(group.getString("groupName")));
            JSONArray devices = group.getJSONArray("devices");
            List<DeviceListChildModel> childs = new ArrayList<>();
            for (int j = 0; j < devices.length(); j++) {
                JSONObject vv = devices.getJSONObject(j);
                childs.add(new DeviceListChildModel(vv.getString("name"), vv.getString("eid"), vv.getString("imei"), vv.getString("type"), vv.getString("state"), vv.getString("acc_state"), vv.getString("online"), vv.getString("share"), vv.getString("standby_cycle_time"), checkedEids.contains(vv.getString("eid"))));
            }
            // Added once per group, even when the group has no devices, so index i of children
            // keeps matching index i of groups.
            children.add(childs);
        }
    }

    public SubDeviceListAdapter(List<DeviceListGroupModel> mGroupList, List<List<DeviceListChildModel>> mChildList, boolean isJustSelectDeivce) {
        super();
        this.mGroupList = mGroupList;
        this.mChildList = mChildList;
        this.isJustSelectDeivce = isJustSelectDeivce;
    }

    @Override
    public int getGroupCount() {
        return mGroupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mChildList.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mChildList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, so child ids restart at 0 in every group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Sets standbyState to 0 without parsing any time when acc_state equals either of the two
     * listed values or the cycle string is "-1". Otherwise standbyState is 1 only while the
     * current time lies inside the decoded window.
     */
    private void checkStandByState( String standby_cycle_time, String acc_state ){
        if(
                (acc_state.equals("充电")
                        || acc_state.equals("充电中")
                       )
                        || (standby_cycle_time.equals("-1"))
        ){
            standbyState = 0;
        }
        else{
            if(checkWithinStandbyTime(standby_cycle_time))
                standbyState = 1;
            else
                standbyState = 0;
        }
    }
    private boolean checkWithinStandbyTime( String standby_cycle_time ){
        boolean result = false;
        updateStandbyTime(standby_cycle_time);
        Calendar now = Calendar.getInstance();
        // Times are compared as minutes since midnight, e.g. 22:30 becomes 22*60+30 = 1350.
        int current_time = now.get(Calendar.HOUR_OF_DAY)*60 + now.get(Calendar.MINUTE);
        // Worked example: for "22300600" start is 1350 and end is 6*60 = 360. Since start > end
        // the window wraps past midnight, so 23:00 (1380) counts as standby and 07:00 (420) does
        // not.
        int start_time = standbyStartH*60+standbyStartM;
        int end_time = standbyEndH*60+standbyEndM;

        // all zero: standby disabled; 24:60-24:60: standby all day
        if( standbyStartH==0 && standbyStartM==0
            && standbyEndH==0 && standbyEndM==0  )
            result = false;
        else if( standbyStartH==24 && standbyStartM==60
                && standbyEndH==24 && standbyEndM==60  )
            result = true;
        else if( start_time == end_time )
            result = false;
        else if( start_time > end_time ){
            // window wraps past midnight
            if( current_time >= start_time || current_time < end_time )
                result = true;
        }
        else if( start_time < end_time ){
            // The start minute is inclusive and the end minute exclusive, e.g. 08:00-18:00 covers
            // minutes 480 through 1079.
            if( current_time >=start_time && current_time < end_time )
                result = true;
        }

        // Equal start and end times, other than the two special patterns, yield false, as does any
        // time outside the window.
        return result;
    }

    // standby_cycle_time is encoded as HHMMHHMM (start hour, start minute, end hour, end minute)
    private void updateStandbyTime( String standby_cycle_time ){
        int temp;
        // An empty value means no standby window, not the previous row's.
        if( standby_cycle_time == null || standby_cycle_time.isEmpty() ) {
            standbyStartH = standbyStartM = standbyEndH = standbyEndM = 0;
            return;
        }
        // A parse failure is swallowed and leaves the four fields as the previous row set them. A
        // "-1" value never gets here because checkStandByState returns before calling this.
        try{
            temp = Integer.parseInt(standby_cycle_time);

            // Reads the number two decimal digits at a time from the left. For 22300600 the
            // divisors 1000000, 10000, 100 and 1 give 22, 30, 06 and 00. Leading zeros may be
            // dropped ("08001800" parses to 8001800 and still reads 08:00-18:00). A shorter value
            // shifts right, so "2230" reads as 00:00-22:30.
            int div= 1000000;
            int currentNum = 0;
            for( int i=0; div>=1; ++i){
                currentNum = (temp/div)%100;
                if( i == 0)
                    standbyStartH = currentNum;
                else if( i == 1)
                    standbyStartM = currentNum;
                else if( i == 2 )
                    standbyEndH = currentNum;
                else if( i == 3 ) {
                    standbyEndM = currentNum;
                    break;
                }
                div/=100;
            }

        }catch (Exception e){}
        Log.d("map", "start_h: " + standbyStartH + ", start_m: " + standbyStartM + ", end_h: " + standbyEndH + ", end_m: "+ standbyEndM );
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        //加载布局 传递参数 等等
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // A new group row is inflated on every call and convertView is not reused. The count in
        // brackets is the number of devices in the group, and the arrow points down when expanded
        // and right when collapsed.
        View view = layoutInflater.inflate(R.layout.listview_sub_device_list_group, parent, false);
        //参数
        TextView group_name = view.findViewById(R.id.tv_group_name);
        TextView group_data_count = view.findViewById(R.id.tv_group_data_count);
        ImageView arrow = view.findViewById(R.id.iv_listview_arrow);

        DeviceListGroupModel groupModel = (DeviceListGroupModel)getGroup(groupPosition);
        group_name.setText(groupModel.group_name);
        group_data_count.setText(" ( " + getChildrenCount(groupPosition) + " ) ");
        if(isExpanded)
        {
            arrow.setBackground(parent.getResources().getDrawable(R.mipmap.arrow_down_filling));
        }
        else
        {
            arrow.setBackground(parent.getResources().getDrawable(R.mipmap.arrow_right_filling));
        }

        return view;
    }

    //child布局可编辑 可有不同的点击和跳转事件
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Builds one device row from the model at the given positions. Like getGroupView it
        // inflates a fresh row each time, so nothing carries over between rows except the shared
        // standby fields.
        View view = layoutInflater.inflate(R.layout.listview_sub_device_list_child, parent, false);
        TextView tv_device_share = view.findViewById(R.id.tv_device_share);
        final TextView tv_device_name = view.findViewById(R.id.tv_device_name);
        final TextView tv_eid = view.findViewById(R.id.tv_eid);
        final TextView tv_imei = view.findViewById(R.id.tv_imei);
        ImageView iv_device_type = view.findViewById(R.id.iv_device_type);
        TextView tv_device_state = view.findViewById(R.id.tv_device_state);

        final RelativeLayout re_layout_dev_list_left = view.findViewById(R.id.re_layout_dev_list_left);
        final RelativeLayout re_layout_dev_list_right = view.findViewById(R.id.re_layout_dev_list_right);
        ImageButton ib_device_details_more = view.findViewById(R.id.ib_device_details_more);
        DeviceListChildModel childModel = (DeviceListChildModel)getChild(groupPosition,childPosition);

        // State text colour: online rows are green for one acc_state value and red for any other;
        // offline and notactive rows are grey; any other online value keeps the layout's colour.
        String online = childModel.online;
        if(online.equals("online"))
        {
            if(childModel.acc_state.equals("启动"))
                tv_device_state.setTextColor(view.getResources().getColor(R.color.map_device_detail_info_green_state_txt_color));
            else
                tv_device_state.setTextColor(view.getResources().getColor(R.color.map_device_detail_info_red_state_txt_color));
        }
        else if(online.equals("offline")  ||online.equals("notactive") )
            tv_device_state.setTextColor(view.getResources().getColor(R.color.map_device_detail_info_grey_state_txt_color));


        if(childModel.share.equals("1"))
        {
            tv_device_share.setVisibility(View.VISIBLE);
        }
        else
        {
            // INVISIBLE keeps the label's space in the layout.
            tv_device_share.setVisibility(View.INVISIBLE);
        }
        tv_device_name.setText(childModel.name);
        tv_eid.setText(childModel.eid);
        tv_imei.setText(childModel.imei);
        tv_device_state.setText(" (" + childModel.state + ") ");

        // Passes the row's state as the acc_state argument of the standby check. When the row is
        // in standby, the bracketed state text set just above is replaced by the standby label.
        checkStandByState(childModel.standby_cycle_time,childModel.state);
        if(standbyState==1)
            tv_device_state.setText(view.getContext().getString(R.string.device_state_standby_bracket));

        // Type strings are matched exactly; a type not in this chain leaves the icon without a
        // background.
        if(childModel.type.equals("电动车"))
        {
            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_diandongche));
        }
        else if(childModel.type.equals("轿车"))
        {
            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_jiaoche));
        }
        else if(childModel.type.equals("货车"))
        {
            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_xiaohuoche));
        }
        else if(childModel.type.equals("客车"))
        {

            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_keche));
        }
        else if(childModel.type.equals("出租车"))
        {

            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_chuzhuche));
        }
        else if(childModel.type.equals("摩托车"))
        {

            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_muotuoche));
        }
        else if(childModel.type.equals("人"))
        {

            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_ren));
        }
        else if(childModel.type.equals("动物"))
        {

            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_dongwu));
        }
        else if(childModel.type.equals("无人机"))
        {

            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_wurenji));
        }
        else if(childModel.type.equals("警车"))
        {

            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_jingche));
        }
        else if(childModel.type.equals("警用摩托"))
        {

            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_jingyongmotuo));
        }
        else if(childModel.type.equals("船"))
        {

            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_chuan));
        }
        else if(childModel.type.equals("挖掘机"))
        {

            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_wajueji));
        }
        else if(childModel.type.equals("火车"))
        {

            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_dahuoche));
        }
        else if(childModel.type.equals("其它"))
        {

            iv_device_type.setBackground(parent.getContext().getResources().getDrawable(R.mipmap.m_qita));
        }

        if(isJustSelectDeivce == false)
        {
            // All three tap targets open the same details view. Each reads eid, imei and name back
            // from the row's text views, which hold the model values set above.
            re_layout_dev_list_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String m_imei = tv_imei.getText().toString();
                    String m_eid = tv_eid.getText().toString();
                    String m_name = tv_device_name.getText().toString();
                    go_device_details_more(parent, m_imei, m_eid, m_name);
                }
            });


            re_layout_dev_list_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String m_imei = tv_imei.getText().toString();
                    String m_eid = tv_eid.getText().toString();
                    String m_name = tv_device_name.getText().toString();
                    go_device_details_more(parent, m_imei, m_eid, m_name);
                }
            });


            ib_device_details_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String m_imei = tv_imei.getText().toString();
                    String m_eid = tv_eid.getText().toString();
                    String m_name = tv_device_name.getText().toString();
                    go_device_details_more(parent, m_imei, m_eid, m_name);
                }
            });
        }
        else
        {
            // In select-only mode the right area is hidden, and both areas stop taking clicks.
            re_layout_dev_list_right.setVisibility(View.INVISIBLE);
            re_layout_dev_list_right.setClickable(false);
            re_layout_dev_list_left.setClickable(false);
        }



        return view;
    }

    private void go_device_details_more(ViewGroup parent, String m_imei,String m_eid, String m_name)
    {
        Log.d("adapter", "go_device_details_more.");
        // Forwards eid, then imei, to the static MainActivity.goDetailMap.
        MainActivity.goDetailMap(m_eid,m_imei);
    }
}
