/*
 * Shows a paged list of defence records and loads each page of 20 over HTTP on a new thread.
 * getDataByHttp parses the JSON reply into DeviceDefenceInfoModel objects and posts them to
 * httpHandler, which runs on the main looper. A what of 200 carries the page in obj and its page
 * index in arg1, and a what of 100 stands for a failed or empty reply. Page 1 builds a fresh list,
 * adapter and bottom-of-list scroll listener, and later pages are appended to that list. The page
 * index, the last-page flag and the in-flight flag are shared by the scroll listener, the handler
 * and the worker thread; onResume resets them and reloads from page 1.
 */
package com.prirenix.tong;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirenix.tong.adapter.DeviceDefenceInfoAdapter;
import com.prirenix.tong.common.BaseActivity;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.DeviceDefenceInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefenceListActivity extends BaseActivity implements View.OnClickListener{
    String m_imei;
    String m_eid;
    /**
     * Sent as the flag query parameter, and chosen in onCreate from whether an eid was passed.
     */
    String m_flag;
    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();
    String mUserID = "";
    int m_pageSize = 20;
    /**
     * One-based index of the page to request next; the scroll listener raises it, and onResume
     * sets it back to 1.
     */
    int m_pageIndex = 1;
    boolean httpIsLastPage = false;
    /**
     * True from the start of a request until the handler receives its reply, so a scroll cannot
     * start a second request for the same page.
     */
    boolean doIngHttp = false;
    ImageButton imgb_back;
    ImageButton imgb_add;
    RecyclerView recycleView_defencelist;
    /**
     * The rows the adapter shows. It is replaced on page 1 and appended to by later pages, always
     * on the UI thread.
     */
    List<DeviceDefenceInfoModel> listDefenceInfoModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defence_list);

        // init params
        Intent intent=getIntent();
        m_imei=intent.getStringExtra("imei");
        m_eid=intent.getStringExtra("eid");
        // A missing or empty eid is sent as key "0" with flag "all"; any other eid is sent as the
        // key with flag "no".
        if(m_eid==null || m_eid.equals(""))
        {
            m_eid="0";
            m_flag="all";
        }
        else
            m_flag="no";
        Log.d("defence params","imei:"+m_imei+",eid:"+m_eid);
        imgb_back=this.findViewById(R.id.imgb_back);
        imgb_add=this.findViewById(R.id.imgb_add);
        recycleView_defencelist=this.findViewById(R.id.recycleView_defencelist);

        //set event
        imgb_back.setOnClickListener(this::onClick);
        imgb_add.setOnClickListener(this::onClick);

        // current user id
        this.mUserID= ShareData.UserID;
        Log.d("defence list userID", "userID:"+mUserID);

        this.httpHandler=new Handler(Looper.getMainLooper())
        {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Cleared before the switch, so a success and a failure both let the next bottom
                // scroll request a page.
                doIngHttp = false;
                switch (msg.what)
                {
                    case 100:
                        Toast.makeText(getApplicationContext(),getString(R.string.no_more_data),Toast.LENGTH_SHORT).show();
                        // Setting the last-page flag stops the bottom-scroll listener from asking
                        // for more pages. Only a failed first page leaves nothing to show.
                        httpIsLastPage=true;
                        if (m_pageIndex == 1) {
                            recycleView_defencelist.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 200:
                        try {
                            // The page parsed on the network thread is added here, on the UI
                            // thread.
                            if (msg.arg1 == 1)
                                listDefenceInfoModels = new ArrayList<DeviceDefenceInfoModel>();
                            // The unchecked cast relies on getDataByHttp putting a List of
                            // DeviceDefenceInfoModel in obj for every 200 message.
                            List<DeviceDefenceInfoModel> page = (List<DeviceDefenceInfoModel>) msg.obj;
                            listDefenceInfoModels.addAll(page);
                            // If page 1 parsed with no rows, the method returns before the list is
                            // made visible or given an adapter.
                            if (listDefenceInfoModels==null || listDefenceInfoModels.size()==0)
                                return;

                            recycleView_defencelist.setVisibility(View.VISIBLE);

                            // A later page is appended to the list the adapter already shows, so
                            // the list keeps its place.
                            if (msg.arg1 > 1 && recycleView_defencelist.getAdapter() != null) {
                                // Example: after page 2 the list holds 40 rows and the page holds
                                // 20, so 20 rows are reported as inserted starting at position 20.
                                recycleView_defencelist.getAdapter().notifyItemRangeInserted(listDefenceInfoModels.size() - page.size(), page.size());
                                break;
                            }

                            LinearLayoutManager layoutManager=new LinearLayoutManager(getApplicationContext());

                            // A new adapter and layout manager are built over the list of
                            // page 1.
                            DeviceDefenceInfoAdapter deviceDefenceInfoAdapter=new DeviceDefenceInfoAdapter(listDefenceInfoModels);

                            recycleView_defencelist.setLayoutManager(layoutManager);
                            recycleView_defencelist.setAdapter(deviceDefenceInfoAdapter);

                            // Set again each time page 1 is loaded; a View keeps a single
                            // scroll-change listener, so the new one replaces the old.
                            recycleView_defencelist.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                                @Override
                                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                                    // canScrollVertically(1) is false once the list is at its
                                    // bottom. The next page is requested only until the last-page
                                    // flag is set, and not while a page is still loading.
                                    if(!recycleView_defencelist.canScrollVertically(1))
                                    {
                                        //滑动到底部之后，进行翻页
                                        if(!httpIsLastPage && !doIngHttp) {
                                            // The index is raised before the call, and
                                            // getDataByHttp copies it at once for the worker
                                            // thread.
                                            m_pageIndex++;
                                            getDataByHttp();
                                        }
                                        Log.d("recycleView_defencelist", "end,m_pageIndex:"+m_pageIndex);
                                    }

                                }
                            });
                        }
                        catch (Exception ex)
                        {
                            Log.d("exex",String.valueOf(ex.getMessage()));
                        }
                        break;
                }
            }
        };

    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.d("defence list resume", "");
        // Each return to this screen, for example after adding a record, reloads from page 1, and
        // page 1 replaces the list.
        m_pageIndex=1;
        httpIsLastPage=false;
        getDataByHttp();
    }

    private void getDataByHttp() {
        // Set on the UI thread before the thread starts, so a scroll event that comes in between
        // already sees a request running.
        doIngHttp = true;
        // The page index is read here, after the scroll listener has incremented it.
        final int pageIndex = m_pageIndex;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The path is relative, and the user id, paging values, flag and key are all
                // passed in the query string.
                String urlStr = "api/user/getDefenceList?userId="+mUserID+"&pageSize="+m_pageSize+"&pageIndex="+pageIndex+"&flag="+m_flag+"&key="+m_eid;
                Log.d("urlStr", urlStr);
                String response = httpHelper.HttpGet(urlStr);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // getInt throws JSONException if code is missing or not a number, and that
                    // path reports the page as failed.
                    Integer code=jsonObject.getInt("code");

                    Log.d("defence list get json", "code:"+code);
                    if (code==1)
                    {
                        // The page is handed to the handler, where page 1 starts a fresh list and
                        // later pages append to it. With a page size of 20, page 2 adds items 21
                        // to 40.
                        List<DeviceDefenceInfoModel> page = new ArrayList<DeviceDefenceInfoModel>();

                        JSONArray data = jsonObject.getJSONArray("data");
                        Log.d("data","code:"+code+",data:"+data.length());
                        for (int i=0; i<data.length(); i++)
                        {
                            JSONObject temp = (JSONObject) data.get(i);

                            DeviceDefenceInfoModel tempModel = new DeviceDefenceInfoModel();


                            // Every field is read with getString, so a missing key throws
                            // JSONException, which ends the load as a failed page.
                            tempModel.id = temp.getString("id");
                            tempModel.eids = temp.getString("eids");
                            tempModel.imeis = temp.getString("imeis");
                            tempModel.name = temp.getString("name");
                            tempModel.type = temp.getString("type");
                            tempModel.radius = temp.getString("radius");
                            tempModel.lon = temp.getString("lon");
                            tempModel.lat = temp.getString("lat");
                            tempModel.address = temp.getString("address");

                            page.add(tempModel);
                        }
                        // Set on the worker thread. Example: 7 rows, fewer than 20, end paging.
                        // Exactly 20 rows leave paging open, so the next bottom scroll asks for
                        // one more page; if it comes back empty, the flag is set then.
                        if(data.length()<m_pageSize)
                            httpIsLastPage=true;

                        Log.d("defence list", "成功");
                        Message msg = Message.obtain();
                        msg.what = 200;
                        msg.obj = page;
                        // arg1 tells the handler whether this reply is page 1, which starts a new
                        // list, or a later page, which is appended.
                        msg.arg1 = pageIndex;
                        httpHandler.sendMessage(msg);
                    } else{
                        Log.d("defence list", "失败");
                        Message msg = Message.obtain();
                        msg.what = 100;
                        httpHandler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is shown to the user like a server failure.
                    httpHandler.sendEmptyMessage(100);
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgb_back:
                finish();
                break;
            case R.id.imgb_add:
                // Opens the edit screen under the keys "imeis" and "eids". When no eid was passed,
                // m_eid is already "0" here.
                Intent intent=new Intent(v.getContext(),DefenceEditActivity.class);
                intent.putExtra("imeis",m_imei);
                intent.putExtra("eids",m_eid);
                v.getContext().startActivity(intent);
                break;
        }
    }
}
