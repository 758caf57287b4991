/*
 * Builds the figure home screen from one JSON request, and falls back to a cached copy of the last
 * good response when the request fails. On success, initNet passes the body to processData and
 * caches it only after it parses. On error, which also covers a parse failure, it replays the
 * cached body through the same processData. processData parses with Gson into homePOJO. initRecy
 * then looks up the views and fills three sections: a one-row grid sized from the item count and
 * screen density, a recommendation list and a topic list. Taps open list screens, or the shared
 * detail screen through the local startActivity(String, String).
 */
package io.dcloud.H5EE9F03A.fragment.homefragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.PersonPicListActivity;
import io.dcloud.H5EE9F03A.activity.ZiXunDetailWithWebViewVideoActivity;
import io.dcloud.H5EE9F03A.activity.list.PersonListActivity;
import io.dcloud.H5EE9F03A.activity.list.PersonReadListActivity;
import io.dcloud.H5EE9F03A.adapter.personadapter.PersonHomeReadAdapter;
import io.dcloud.H5EE9F03A.adapter.personadapter.PersonSpecialAdapter;
import io.dcloud.H5EE9F03A.base.BaseFragment;
import io.dcloud.H5EE9F03A.base.FullyLinearLayoutManager;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.PersonHomePOJO;
import io.dcloud.H5EE9F03A.utils.CacheUtils;
import io.dcloud.H5EE9F03A.view.CircleImageView;
import io.dcloud.H5EE9F03A.view.MyDecoration;

import java.util.List;

import okhttp3.Call;

/**
 * 企业风云人物
 */
public class HomeFragmentPersonNew extends BaseFragment implements View.OnClickListener{

    /**
     * Kept so that initRecy, which runs from the network callback, can find child views long after
     * initView has returned.
     */
    private View view;
    private GridView person_gridview;
    private RecyclerView person_recy,special_recy;
    private LinearLayout person_more;
    private TextView special_more;
    private PersonHomePOJO homePOJO;
    private int gridviewWidth;
    private int itemWidth;
    private CircleImageView cir_more;
    private PersonHomeReadAdapter readAdapter;
    private PersonSpecialAdapter specialAdapter;

    @Override
    public View initView() {

        view = View.inflate(getActivity(), R.layout.fragment_person_new,null);
        initNet();
        return view;
    }

    private void initNet() {
        OkHttpUtils.get().url("http://203.0.113.10:89/api/figure/getFigureList.json").build().execute(new StringCallback() {
            // The cache key is the request URL itself. If the cached string is empty or missing,
            // the screen stays unfilled. A cached body that fails to parse throws from processData
            // and is caught below, so it does not come back into onError.
            @Override
            public void onError(Call call, Exception e, int id) {
                //缓存
                try {
                    String json = CacheUtils.readCache(getActivity(), "http://203.0.113.10:89/api/figure/getFigureList.json");
                    if (!TextUtils.isEmpty(json)){
                        processData(json);
                    }
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Parsing runs before caching. A body that is empty or fails to parse is handled as
                // a failed request, and is never stored.
                try {
                    processData(response);
                } catch (JsonParseException ex) {
                    // A null call is enough here, because onError never reads its call argument;
                    // the cache fallback is used and saving is skipped.
                    onError(null, ex, id);
                    return;
                }
                //缓存
                try {
                    // Only a body that has already parsed and drawn the screen gets here, so the
                    // cache holds only parsable responses.
                    CacheUtils.saveCache(getActivity(), "http://203.0.113.10:89/api/figure/getFigureList.json", response);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void processData(String response) {
        // A fragment already detached from its activity has no context to build the views with.
        if (getActivity() == null) {
            return;
        }
        Gson gson = new Gson();
        homePOJO = gson.fromJson(response, PersonHomePOJO.class);
        if (homePOJO == null) {
            throw new JsonParseException("empty body");
        }
        initRecy();
    }

    private void initRecy() {
        // The views are looked up here and not in initView, so they are bound only once data
        // exists to fill them.
        person_gridview = (GridView) view.findViewById(R.id.person_gridview);
        person_recy = (RecyclerView) view.findViewById(R.id.person_person);
        person_more = (LinearLayout) view.findViewById(R.id.person_more);
        special_more = (TextView)view.findViewById(R.id.person_special_more);
        special_recy = (RecyclerView)view.findViewById(R.id.special_recy);
        cir_more = (CircleImageView)view.findViewById(R.id.person_cir_more);


        person_more.setOnClickListener(this);
        special_more.setOnClickListener(this);
        cir_more.setOnClickListener(this);
        setGridView();
        initPersonRead();
        initPersonSpecial();
    }

    /**
     * 人物推荐
     */
    private void initPersonRead() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        person_recy.setLayoutManager(layoutManager);
        person_recy.addItemDecoration(new MyDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.divider_sample_01));
        // The rows come from rwContentList. The click listener gets int ids and passes them on as
        // strings.
        readAdapter = new PersonHomeReadAdapter(R.layout.item_person_read, homePOJO.rwContentList);
        person_recy.setAdapter(readAdapter);
        readAdapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View v, int channel_id, int content_id, int position) {

                startActivity(""+channel_id,""+content_id);
            }
        });
    }

    /*
    * 专题
    * */
    private void initPersonSpecial() {

        special_recy.setHasFixedSize(true);
         FullyLinearLayoutManager layoutManager =new FullyLinearLayoutManager(getActivity());
         layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        special_recy.setLayoutManager(layoutManager);
        // With nested scrolling off, this list does not pass its scrolling on to a
        // nested-scrolling parent.
        special_recy.setNestedScrollingEnabled(false);
        special_recy.addItemDecoration(new MyDecoration(getActivity(),LinearLayoutManager.VERTICAL,R.drawable.divider_sample));
        specialAdapter = new PersonSpecialAdapter(R.layout.item_withno_from, homePOJO.twzfList,getActivity());
        special_recy.setAdapter(specialAdapter);
        specialAdapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                startActivity(""+channel_id,""+content_id);
            }
        });
    }

    /**
     * gridview
     */
    private void setGridView() {
       // Puts every item in one row: the column count equals the item count, and the grid is made
       // wide enough for all columns. mrtList must be non-null. Widths are in pixels: 45 dp per
       // item, plus 7.2 dp of gap at density 3.0 or 10 dp at any other density. For example, 6
       // items at density 3.0 give (int)(6 × 52.2 × 3) = 939 pixels, with 135-pixel columns. At
       // density 2.0 they give 660 pixels with 90-pixel columns.
       int size = homePOJO.mrtList.size();
        int itemWidth1 = 45;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;

        // This is an exact float comparison, so only a density of exactly 3.0 takes the smaller
        // gap.
        if (density==3.0f){
            gridviewWidth = (int) (size * (itemWidth1+7.2) * density);
        }else {

            gridviewWidth = (int) (size * (itemWidth1+10) * density);

        }
        itemWidth = (int) (itemWidth1 * density);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.FILL_PARENT);
        person_gridview.setLayoutParams(params);
        person_gridview.setColumnWidth(itemWidth);
        // This spacing is in raw pixels and does not scale with density, unlike the column width.
        person_gridview.setHorizontalSpacing(20);
        // Keeps every column at itemWidth instead of widening the columns to fill the grid.
        person_gridview.setStretchMode(GridView.NO_STRETCH);
        person_gridview.setNumColumns(size);
        PersonGridAdapter adapter = new PersonGridAdapter(getActivity(), homePOJO.mrtList);
        person_gridview.setAdapter(adapter);

        // The position indexes mrtList, which the adapter shows in the same order. That item's
        // channel id is sent as a string under the endpoint-string key.
        person_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(getActivity(), PersonReadListActivity.class);
                it.putExtra("http://114.55.102.206:89/api/figure/getCelebrityViewsList.json",""+homePOJO.mrtList.get(position).channel_id);
                startActivity(it);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.person_more:
                Intent read = new Intent(getActivity(), PersonReadListActivity.class);
                // Under the same key as the grid click, this extra holds a fixed label string
                // instead of a channel id.
                read.putExtra("http://114.55.102.206:89/api/figure/getCelebrityViewsList.json", "查看更多");
                startActivity(read);
                break;

            case R.id.person_special_more:
                startActivityToList(PersonPicListActivity.class);
                break;

            case R.id.person_cir_more:
                startActivityToList(PersonListActivity.class);
                break;
        }
    }

    /**
     * Overloads the fragment's startActivity with two String parameters. Calls with an Intent,
     * such as the last line here, still go to the framework method.
     */
    private void startActivity(String tag1,String tag2){
        Intent it = new Intent(getActivity(),ZiXunDetailWithWebViewVideoActivity.class);
        it.putExtra("CHANNEL_ID",tag1);
        it.putExtra("CONTENT_ID",tag2);
        startActivity(it);
    }

    /**
     * Opens the given screen with no extras.
     */
    private void startActivityToList(Class cls){
        Intent intent = new Intent(getActivity(),cls);
        startActivity(intent);
    }


    /**
     * Adapter for the one-row grid, backed by the mrtList it is given. getCount allows a null
     * list, but getItem and getView index it directly.
     */
    public class PersonGridAdapter extends BaseAdapter {
        Context context;
        List<PersonHomePOJO.MrtListBean> datas;

        public PersonGridAdapter(Context context, List<PersonHomePOJO.MrtListBean> datas) {
            this.context = context;
            this.datas = datas;
        }

        @Override
        public int getCount() {
            return datas!=null?datas.size():0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the bean at that position, or the Integer 0 when the list is empty.
            return datas.size()!=0?datas.get(position):0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PersonHomePOJO.MrtListBean bean = datas.get(position);
            MyGridViewHolder holder ;
            // Rows are reused. A view is inflated and its holder stored as the tag only when
            // convertView is null; a recycled view gets its holder back from getTag.
            if (convertView==null){
                convertView = LayoutInflater.from(context).inflate(R.layout.item_person_cir,null);
                holder = new MyGridViewHolder();
                holder.img = (CircleImageView)convertView.findViewById(R.id.person_cir_head);
                holder.name=(TextView)convertView.findViewById(R.id.person_cir_name);
                convertView.setTag(holder);
            }else {
                holder = (MyGridViewHolder) convertView.getTag();
            }

            // Picasso shows the placeholder until the image has loaded into the circular view.
            Picasso.with(context).load(bean.channel_img).placeholder(R.drawable.empty_pic).into(holder.img);
            holder.name.setText(bean.channel_name);

            return convertView;
        }
    }

    /**
     * Holds a row's two child views so that reused rows skip findViewById.
     */
    class MyGridViewHolder{
        CircleImageView img;
        TextView name;
    }
}
