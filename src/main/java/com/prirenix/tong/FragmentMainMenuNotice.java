/*
 * Shows the signed-in user's notices as a paged, searchable list that supports pull-to-refresh.
 * onViewCreated binds the views and creates a main-thread handler, and onResume either starts the
 * first load or redisplays the list it already has. getDataByHttp runs an HTTP GET on a worker
 * thread, parses the JSON into notice models and posts message 200 with the items or message 100
 * for failure, tagged with a request number and page index. The handler drops out-of-date replies,
 * merges the page and calls updateNoticeList, which rebuilds the adapter and adds a scroll
 * listener that asks for the next page at the bottom. The list, page index and scroll position are
 * static, so they outlive a single fragment instance.
 */
package com.prirenix.tong;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prirenix.tong.adapter.DeviceMainMenuNoticeAdapter;
import com.prirenix.tong.common.HttpHelper;
import com.prirenix.tong.common.ShareData;
import com.prirenix.tong.model.DeviceMainMenuNoticeModel;
import com.prirenix.tong.utils.LocaleHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMainMenuNotice extends Fragment {
    TextView tv_notice_tips;
    ProgressBar progress;
    RecyclerView recycleView_notice;
    SwipeRefreshLayout swipe_refresh;
    EditText et_notice_query_key;

    Handler httpHandler = null;
    HttpHelper httpHelper = new HttpHelper();

    String mUserID="";

    /**
     * Sent as the flag and key query parameters: "all" and "nokey" while the search box is empty,
     * "no" and the typed text after a search.
     */
    String m_keyFlag="all";
    String m_key="nokey";
    /**
     * One-based page number for the next request; a refresh or a search sets it back to 1, and
     * reaching the bottom of the list adds one.
     */
    static int m_pageIndex=1;
    int m_pageSize=20;
    /**
     * Set when a page brings back fewer than m_pageSize items or the server gives no page; while
     * it is true, the scroll listener asks for no more pages until a refresh or a search clears
     * it.
     */
    boolean httpIsLastPage=false;
    /**
     * True only during a swipe refresh: getDataByHttp then leaves the progress bar hidden because
     * the swipe spinner is showing, and updateNoticeList skips restoring the scroll position.
     */
    boolean refreshingFlag=false;
    /**
     * Raised by one for each request; the handler ignores replies that carry an older number, so
     * only the latest request's result reaches the screen.
     */
    int m_requestSeq=0;

    /**
     * Stays null until the first successful load; onResume uses null to choose between fetching
     * and redisplaying.
     */
    static List<DeviceMainMenuNoticeModel> listNoticeModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_menu_notice, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tv_notice_tips=view.findViewById(R.id.tv_notice_tips);
        et_notice_query_key=view.findViewById(R.id.et_notice_query_key);
        progress = view.findViewById(R.id.progress);
        recycleView_notice=view.findViewById(R.id.recycleView_notice);
        swipe_refresh=view.findViewById(R.id.swipe_refresh);

        if (LocaleHelper.isOverseasLocale(getContext())){
            tv_notice_tips.setVisibility(View.GONE);
        }


        mUserID= ShareData.UserID;
        // The saveFlag check limits this to bundles written by onSaveInstanceState, which copies
        // the user id and phone back into ShareData before mUserID reads them.
        if(savedInstanceState!=null && savedInstanceState.getBoolean("saveFlag")) {
            ShareData.UserID=savedInstanceState.getString("mUserID");
            mUserID=ShareData.UserID;
            ShareData.UserPhone=savedInstanceState.getString("UserPhone");
        }
        Log.d("one notice userID","userID:"+mUserID);

        // Bound to the main looper so view changes run on the UI thread even though the worker
        // thread sends the messages.
        httpHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg) ;
                switch(msg.what)
                {
                    // Message 100 means the server returned no usable page. Message 200 carries
                    // the page's items, which are merged into listNoticeModels here.
                    case 100:
                        // For example, if request 3 starts while request 2 is still running,
                        // request 2's reply carries arg1 2, which does not equal 3, so it is
                        // dropped.
                        if (msg.arg1 != m_requestSeq) break;
                        swipe_refresh.setRefreshing(false);
                        progress.setVisibility(View.INVISIBLE);
                        Toast.makeText(view.getContext(), view.getContext().getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                        httpIsLastPage=true;
                        break;
                    case 200:
                        if (msg.arg1 != m_requestSeq) break;
                        // arg2 holds the page index the request was made for.
                        if (msg.arg2 == 1) {
                            listNoticeModels = new ArrayList<DeviceMainMenuNoticeModel>();
                        }
                        listNoticeModels.addAll((List<DeviceMainMenuNoticeModel>) msg.obj);
                        try {
                            swipe_refresh.setRefreshing(false);
                            progress.setVisibility(View.INVISIBLE);
                            updateNoticeList();
                        }catch (Exception ex) {
                            Log.d("exex", String.valueOf(ex.getMessage()));
                        }
                        break;
                }
            }
        };


        swipe_refresh.setColorSchemeResources(R.color.color_green);
        swipe_refresh.setProgressBackgroundColorSchemeResource(R.color.color_gray_bg);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("onRefresh","swipe_refresh");
                // Hiding the progress bar makes getDataByHttp's busy check pass even if a request
                // is already running; the request number then drops that earlier reply.
                m_pageIndex=1;
                httpIsLastPage=false;
                refreshingFlag=true;
                progress.setVisibility(View.INVISIBLE);
                getDataByHttp();
            }
        });


        tv_notice_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help page activity with a title and a page address passed as extras.
                Intent intent = new Intent(v.getContext(), QuestionAnswerActivity.class);
                intent.putExtra("title", "如何绑定公众号通知");
                intent.putExtra("url", "http://203.0.113.10:86/html/questions/gongzhonghao_notice.html");
                v.getContext().startActivity(intent);
            }
        });

        et_notice_query_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String text = v.getText().toString();
                Log.d("after notice key",text);
                // Empty text goes back to listing everything; any other text becomes the search
                // key. In both cases the list is cleared and loading starts again from page 1.
                if(!text.equals("")){
                    m_key=text;
                    m_keyFlag="no";
                }
                else{
                    m_key="nokey";
                    m_keyFlag="all";
                }
                m_pageIndex=1;
                listNoticeModels = new ArrayList<DeviceMainMenuNoticeModel>();
                httpIsLastPage=false;
                getDataByHttp();

                // Returning false leaves the editor action unconsumed, so the default handling of
                // the action still runs.
                return false;
            }
        });
        // Each callback is empty, so typing alone starts no search; only the editor action does.
        et_notice_query_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        swipe_refresh.setRefreshing(false);
        progress.setVisibility(View.INVISIBLE);

        // The first time the fragment is shown it fetches page 1; after that it rebuilds the view
        // from the static list without a request.
        if (listNoticeModels == null) {
            getDataByHttp();
        }
        else
            updateNoticeList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("MenuLocation","onSaveInstanceState");
        // Marks the bundle so onViewCreated knows the user fields below are present.
        outState.putBoolean("saveFlag", true );
        outState.putString("mUserID",ShareData.UserID);
        outState.putString("UserPhone",ShareData.UserPhone);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("MenuLocation","onViewStateRestored");

    }

    /**
     * Index of the last visible row, kept up to date by the scroll listener and used to return to
     * about the same place after the list is rebuilt.
     */
    static int mScrollPos =0;
    void updateNoticeList(){
        final LinearLayoutManager llm = new LinearLayoutManager(getContext());
        final DeviceMainMenuNoticeAdapter deviceAdapter = new DeviceMainMenuNoticeAdapter(listNoticeModels);
        recycleView_notice.setLayoutManager(llm);
        recycleView_notice.setAdapter(deviceAdapter);
        // Goes back three rows from the last visible one. For example, if item 19 of 20 was
        // visible when page 2 loaded, the rebuilt list brings item 16 into view; at positions 3 or
        // below the list stays at the top.
        if(!refreshingFlag && mScrollPos>3) {
            mScrollPos=mScrollPos-3;
            recycleView_notice.scrollToPosition(mScrollPos);
        }
        refreshingFlag=false;

        recycleView_notice.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int i, int i1, int i2, int i3) {
                mScrollPos = llm.findLastVisibleItemPosition();
                // canScrollVertically(1) being false means the bottom has been reached. A visible
                // progress bar means a page request is still running, so no second one is started.
                if (progress.getVisibility() != View.VISIBLE && !httpIsLastPage && !recycleView_notice.canScrollVertically(1)) {
                    Log.d("canScrollVertically","1");
                    m_pageIndex++;
                    getDataByHttp();
                    Log.d("recycleView_device", "end,m_pageIndex:" +m_pageIndex);
                }

                Log.d("onScrollChange", "onScroll i：" + i + ",i1：" + i1 + ",i2：" + i2+ ",i3：" + i3);
            }
        });
    }

    private void getDataByHttp(){
        // The visible progress bar acts as the busy flag; refresh requests leave it hidden, so
        // they always get past this check.
        if (progress.getVisibility()==View.VISIBLE)
        {
            Log.d("progress","doing");
            return;
        }
        if(!refreshingFlag)
            progress.setVisibility(View.VISIBLE);
        // Read on the UI thread so later changes to the static index don't change which page this
        // request asks for or reports.
        final int pageIndex = m_pageIndex;
        final int requestSeq = ++m_requestSeq;

        new Thread(new Runnable() {
            public void run() {
                // The page index is taken when the request starts. Key and flag are read when the
                // thread runs, so changes made before this point apply to this request.
                String urlStr="api/user/getNoticeList?userId="+mUserID+"&pageSize="+m_pageSize+"&pageIndex="+pageIndex+"&flag="+m_keyFlag+"&key="+Uri.encode(m_key);
                String jsonStr = httpHelper.HttpGet(urlStr);
                Log.d("urlStr", urlStr);

                 try {
                    // A reply that can't be parsed throws JSONException and ends as message 100.
                    JSONObject jsonData = new JSONObject(jsonStr);
                    Integer httpCode = jsonData.getInt("code");
                     Log.d("notice get json", "code:"+httpCode);
                    // Only code 1 counts as success; any other code sends message 100.
                    if (httpCode == 1) {
                        // Page 1 replaces the list, and later pages append to it. Both a refresh
                        // and a new search reset the page to 1. The handler merges the items.
                        List<DeviceMainMenuNoticeModel> pageItems = new ArrayList<DeviceMainMenuNoticeModel>();
                        JSONArray jsonArrayData = jsonData.getJSONArray("data") ;
                        Log.d("data", "code:"+httpCode+",data:"+jsonArrayData.length());
                        for (int i=0;i<jsonArrayData.length();i++){
                            JSONObject jsonItemData = (JSONObject) jsonArrayData.get(i) ;

                            DeviceMainMenuNoticeModel item=new DeviceMainMenuNoticeModel();
                            // getString throws on a missing field, which drops the whole page as a
                            // failure; only lon84 and lat84 are optional and default to an empty
                            // string.
                            item.type = jsonItemData.getString("type");
                            item.name = jsonItemData.getString("name");
                            item.eid = jsonItemData.getString("eid");
                            item.imei = jsonItemData.getString("imei");
                            item.u_name = jsonItemData.getString("u_name");
                            item.address = jsonItemData.getString("address");
                            item.lon = jsonItemData.getString("lon");
                            item.lat = jsonItemData.getString("lat");
                            item.lon84 = jsonItemData.optString("lon84", "");
                            item.lat84 = jsonItemData.optString("lat84", "");
                            item.time = jsonItemData.getString("time");
                            pageItems.add(item);
                        }

                        // With a page size of 20, a reply with 7 items marks the last page. A
                        // final page of exactly 20 allows one more request, and that request's
                        // short or failed reply then marks the end.
                        if(jsonArrayData.length()<m_pageSize)
                            httpIsLastPage=true;
                        Log.d("notice","成功");
                        // arg1 carries the request number for the staleness check, and arg2
                        // carries the page index that decides between replacing and appending.
                        Message msg1 = Message.obtain();
                        msg1.what = 200 ;
                        msg1.arg1 = requestSeq;
                        msg1.arg2 = pageIndex;
                        msg1.obj = pageItems;
                        httpHandler.sendMessage(msg1);
                    }
                    else{
                        Log.d("notice","失败");
                        Message msg1 = Message.obtain();
                        msg1.what = 100 ;
                        msg1.arg1 = requestSeq;
                        httpHandler.sendMessage(msg1);
                    }
                } catch (JSONException e) {
                    // A parse failure reaches the user as the "no more data" toast, and the
                    // handler then stops further page requests.
                    e.printStackTrace();
                    Message msg1 = Message.obtain();
                    msg1.what = 100 ;
                    msg1.arg1 = requestSeq;
                    httpHandler.sendMessage(msg1);
                }
            }
        }).start();
    }
}
