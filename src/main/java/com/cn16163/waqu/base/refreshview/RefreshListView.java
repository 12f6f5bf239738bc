/*
 * Composite list that inflates a layout holding a pull-to-refresh frame, a LoadMoreRecyclerView
 * and an EmptyView, and passes ILoad calls straight to the recycler view. A pull on the frame and
 * a retry from the empty view both call the same OnRefreshListener. When a request ends, the
 * caller reports the outcome through loading, noNetError, noData or noDataForBind. Each passes the
 * adapter's row count to the empty view, sets the state of a LoadView footer, schedules the end of
 * the pull-to-refresh and then enables or disables load-more.
 */
package com.cn16163.waqu.base.refreshview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn16163.waqu.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Description:RefreshRecyclerView基类
 */

public class RefreshListView extends FrameLayout implements ILoad, IRefresh {
    private long refreshTime;

    private OnRefreshListener onRefreshListener;
    private boolean isRefreshEnable = true;
    /**
     * When false, loading and noNetError leave load-more as it is; noData and noDataForBind
     * disable it either way.
     */
    private boolean autoEnabledLoadmore = true;

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setAutoEnabledLoadmore(boolean autoEnabledLoadmore) {
        this.autoEnabledLoadmore = autoEnabledLoadmore;
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.refreshlistview, this);
        loadMoreRecyclerView = (LoadMoreRecyclerView) view.findViewById(R.id.loadMoreRecyclerView);
        // Default vertical list; setLayoutManager replaces it.
        loadMoreRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        store_house_ptr_frame = (PtrHTFrameLayout) view.findViewById(R.id.store_house_ptr_frame);
        emptyView = (EmptyView) findViewById(R.id.emptyView);
        emptyView.setContentView(loadMoreRecyclerView);
        // The retry path does not stamp refreshTime, so the next completeRefresh measures from the
        // last pull.
        emptyView.setOnRefreshListener(new EmptyView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
        initPtr();

     }

     private EmptyView emptyView;


    private PtrHTFrameLayout store_house_ptr_frame;
    private HeaderView storeHouseHeader;

    private void initPtr() {
        storeHouseHeader = new HeaderView(getContext(),null);
        store_house_ptr_frame.autoRefresh(false);
        store_house_ptr_frame.setHeaderView(storeHouseHeader);
        store_house_ptr_frame.addPtrUIHandler(storeHouseHeader);
        store_house_ptr_frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is tested against the recycler view rather than the frame's content
                // view, so a refresh can start only when the list is scrolled to its top.
                return isRefreshEnable ? PtrDefaultHandler.checkContentCanBePulledDown(frame, loadMoreRecyclerView, header) : false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshTime = System.currentTimeMillis();
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            store_house_ptr_frame.refreshComplete();
        }
    };

    public LoadMoreRecyclerView loadMoreRecyclerView;

    @Override
    public void enableLoadmore() {
        loadMoreRecyclerView.enableLoadmore();
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreRecyclerView.setOnLoadMoreListener(listener);
    }

    @Override
    public void disableLoadmore() {
        loadMoreRecyclerView.disableLoadmore();
    }

    @Override
    public void hideLoadMoreView() {
        loadMoreRecyclerView.hideLoadMoreView();
    }

    @Override
    public void completeLoadMore() {
        loadMoreRecyclerView.completeLoadMore();
    }

    @Override
    public void setAdapter(LoadRecyclerViewAdapter adapter) {

        loadMoreRecyclerView.setAdapter(adapter);
    }

    @Override
    public void completeRefresh() {
        long ctime = System.currentTimeMillis();
        ctime -= refreshTime;
        // Same delay as PtrHeaderFrameLayout: 1500 ms when the pull began at most 1500 ms ago,
        // else 1000 ms, after which the runnable closes the header.
        postDelayed(runnable, ctime > 1500 ? 1000 : 1500);
    }

    @Override
    public void isRefreshing(boolean hasMore) {
        store_house_ptr_frame.isRefreshing();
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    @Override
    public void disableRefreshing() {
        isRefreshEnable = false;
    }

    @Override
    public void enableRefreshing() {
        isRefreshEnable = true;
    }

    public void setLayoutManager(LinearLayoutManager layoutManager){
        loadMoreRecyclerView.setLayoutManager(layoutManager);
    }
    public LoadMoreRecyclerView getLoadMoreRecyclerView(){
        return loadMoreRecyclerView;
    }

    public void loading(boolean isRefresh){
        int count=0;
        // The cast throws ClassCastException if the recycler view holds an adapter not derived
        // from LoadRecyclerViewAdapter.
        LoadRecyclerViewAdapter  viewAdapter=(LoadRecyclerViewAdapter )loadMoreRecyclerView.getAdapter();
        if(viewAdapter!=null){
            // The count includes the footer row but is 0 whenever there are no data rows, so count
            // > 0 means data exists.
            count=viewAdapter.getItemCount();
        }


        emptyView.loading(count);

        View v=viewAdapter!=null?viewAdapter.getLoadMoreView():null;
        // Only a LoadView footer gets a state; isRefresh true shows its no-data pane, false its
        // loading pane.
        if(v!=null&&v instanceof LoadView){
            if(isRefresh){
                ((LoadView)v).noData();
            }else{
                ((LoadView)v).loading();
            }
        }
        // Ends the pull-to-refresh even when none is running; the header closes after the delay
        // chosen in completeRefresh.
        completeRefresh();
        if(autoEnabledLoadmore){
            // With data rows the current load-more round is completed; with none, load-more is
            // switched off.
            if(count>0){
                completeLoadMore();
            }else{
                disableLoadmore();
            }
        }
    }

    /**
     * Same flow as loading, but the empty view and a LoadView footer both show their no-network
     * state.
     */
    public void noNetError(){
        int count=0;
        LoadRecyclerViewAdapter  viewAdapter=(LoadRecyclerViewAdapter)loadMoreRecyclerView.getAdapter();
        if(viewAdapter!=null){
            count=viewAdapter.getItemCount();
        }
        emptyView.noNetWork(count);

        View v=viewAdapter!=null?viewAdapter.getLoadMoreView():null;
        if(v!=null&&v instanceof LoadView){
            ((LoadView)v).noNetWork();
        }
        completeRefresh();
        if(autoEnabledLoadmore){
            if(count>0){
                completeLoadMore();
            }else{
                disableLoadmore();
            }
        }

    }

    /**
     * Reports that no more data exists: a LoadView footer shows its no-data pane and load-more is
     * disabled whatever autoEnabledLoadmore holds.
     */
    public void noData(){

        int count=0;
        LoadRecyclerViewAdapter  viewAdapter=(LoadRecyclerViewAdapter)loadMoreRecyclerView.getAdapter();
        if(viewAdapter!=null){
            count=viewAdapter.getItemCount();
        }
        emptyView.noData(count);

        View v=viewAdapter!=null?viewAdapter.getLoadMoreView():null;
        if(v!=null&&v instanceof LoadView){
            ((LoadView)v).noData();
        }
        completeRefresh();
        disableLoadmore();
    }

    /**
     * Same steps as noData except that the empty view is updated through noDataForBind.
     */
    public void noDataForBind(){
        int count=0;
        LoadRecyclerViewAdapter  viewAdapter=(LoadRecyclerViewAdapter)loadMoreRecyclerView.getAdapter();
        if(viewAdapter!=null){
            count=viewAdapter.getItemCount();
        }
        emptyView.noDataForBind(count);

        View v=viewAdapter!=null?viewAdapter.getLoadMoreView():null;
        if(v!=null&&v instanceof LoadView){
            ((LoadView)v).noData();
        }
        completeRefresh();
        disableLoadmore();
    }

    public RecyclerView.LayoutManager getLayoutManager(){
         return loadMoreRecyclerView!=null?loadMoreRecyclerView.getLayoutManager():null;
    }

    /**
     * Animated scroll to an adapter position; does nothing if the recycler view is null.
     */
    public void scrollTo(int positon){
        if(loadMoreRecyclerView!=null)
            loadMoreRecyclerView.smoothScrollToPosition(positon);
    }
    public View getEmptyView(){
        return emptyView;
    }
}
