/*
 * Renders the video home page from one JSON response. The anonymous BaseOkHttp subclass receives
 * the body in processData, parses it into VideoHomePOJO and only then calls initFind. initFind
 * binds the three lists to three two-column grids and attaches the three "more" links. Because
 * views are looked up and listeners attached only after a successful parse, the grids and links
 * stay empty and inert until then. Item clicks open the detail activity with a channel and content
 * id, and "more" clicks open VideoListActivity with a section id.
 */
package io.dcloud.H5EE9F03A.fragment.homefragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.dcloud.H5EE9F03A.R;
import io.dcloud.H5EE9F03A.activity.VideoListActivity;
import io.dcloud.H5EE9F03A.activity.ZiXunDetailWithWebViewVideoActivity;
import io.dcloud.H5EE9F03A.adapter.videohomeadapter.VideoHomeAllHeroAdapter;
import io.dcloud.H5EE9F03A.adapter.videohomeadapter.VideoHomeNewAdapter;
import io.dcloud.H5EE9F03A.adapter.videohomeadapter.VideoHomePersonAdapter;
import io.dcloud.H5EE9F03A.base.BaseFragment;
import io.dcloud.H5EE9F03A.base.BaseOkHttp;
import io.dcloud.H5EE9F03A.inter.OnMyItemClickListener;
import io.dcloud.H5EE9F03A.pojo.VideoHomePOJO;

import java.util.List;

public class HomeFragmentVideo extends BaseFragment implements View.OnClickListener {

    /**
     * Root of the inflated layout; initFind looks up every grid and link from it, so initView must
     * have set it before a response is processed.
     */
    private View view;
    /**
     * Set by processData; initFind copies its three lists into the fields below.
     */
    private VideoHomePOJO videoHomePOJO;
    private List<VideoHomePOJO.DhxjrrwListBean> dhxjrrwList;
    private List<VideoHomePOJO.YzhjgzListBean> yzhjgzList;
    private List<VideoHomePOJO.QyhcListBean> qyhcList;
    private RecyclerView recy1, recy2, recy3;
    private VideoHomePersonAdapter personAdapter;
    private VideoHomeNewAdapter focusAdapter;
    private VideoHomeAllHeroAdapter allheroAdapter;
    private BaseOkHttp baseOkHttp;
    private TextView video_person_more, video_focus_more, video_qunying_more;

    @Override
    public View initView() {
        // Inflated with no parent; the caller attaches the returned view.
        view = View.inflate(getActivity(), R.layout.fragment_video_new, null);
        // Returns the view at once; it is filled in later, when processData runs.
        initNet();
        return view;
    }

    private void initNet() {
        String url = "http://203.0.113.10:89/api/video/getVideoPage.json";
        // The instance is kept in a field; the page is built only from the body passed to
        // processData.
        baseOkHttp = new BaseOkHttp(getActivity(), url) {
            @Override
            public void processData(String response) {
                Gson gson = new Gson();
                // Gson returns null for an empty body, which BaseOkHttp then handles as a failed
                // request, as it does a body that does not parse.
                videoHomePOJO = gson.fromJson(response, VideoHomePOJO.class);
                if (videoHomePOJO == null) {
                    throw new JsonParseException("empty body");
                }
                initFind();
            }
        };
    }

    private void initFind() {
        // The lists go to the adapters as-is, with no null check here.
        dhxjrrwList = videoHomePOJO.dhxjrrwList;
        yzhjgzList = videoHomePOJO.yzhjgzList;
        qyhcList = videoHomePOJO.qyhcList;
        recy1 = (RecyclerView) view.findViewById(R.id.video_recy_1);
        recy2 = (RecyclerView) view.findViewById(R.id.video_recy_2);
        recy3 = (RecyclerView) view.findViewById(R.id.video_recy_3);
        video_person_more = (TextView) view.findViewById(R.id.video_person_more);
        video_focus_more = (TextView) view.findViewById(R.id.video_focus_more);
        video_qunying_more = (TextView) view.findViewById(R.id.video_qunying_more);
        // Listeners are attached only here, so before a successful response the three links do
        // nothing on click.
        video_focus_more.setOnClickListener(this);
        video_person_more.setOnClickListener(this);
        video_qunying_more.setOnClickListener(this);
        initPerson();
        initFocus();
        initAllHero();
    }

    private void initPerson() {
        // All three sections use the same vertical two-column grid and the same item layout,
        // differing only in adapter class and list.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy1.setLayoutManager(manager);
        personAdapter = new VideoHomePersonAdapter(R.layout.base_video_item1, dhxjrrwList, getActivity());
        recy1.setAdapter(personAdapter);
        personAdapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                // Both ints become Strings by concatenation with an empty string before being put
                // as extras.
                startActivity("" + channel_id, ""+content_id);
            }
        });
    }

    private void initFocus() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy2.setLayoutManager(manager);
        focusAdapter = new VideoHomeNewAdapter(R.layout.base_video_item1, yzhjgzList, getActivity());
        recy2.setAdapter(focusAdapter);
        focusAdapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                startActivity("" + channel_id, ""+content_id);
            }
        });
    }

    private void initAllHero() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recy3.setLayoutManager(manager);
        allheroAdapter = new VideoHomeAllHeroAdapter(R.layout.base_video_item1, qyhcList, getActivity());
        recy3.setAdapter(allheroAdapter);
        allheroAdapter.setOnItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(View v, int channel_id, int content_id, int position) {
                startActivity("" + channel_id, ""+content_id);
            }
        });

    }

    /**
     * Overload of Fragment.startActivity that puts both ids into the detail Intent as String
     * extras.
     */
    private void startActivity(String id1, String id2) {
        Intent it1=new Intent(getActivity(),ZiXunDetailWithWebViewVideoActivity.class);
        it1.putExtra("CHANNEL_ID", id1);
        it1.putExtra("CONTENT_ID", id2);
        startActivity(it1);
    }

    @Override
    public void onClick(View v) {
        // All three cases pass the same list endpoint and differ only in the id string.
        switch (v.getId()){
            case R.id.video_person_more:
                startToListActivity("http://203.0.113.10:89/api/video/getVideoList.json","78");
                break;
            case R.id.video_focus_more:
                startToListActivity("http://203.0.113.10:89/api/video/getVideoList.json","71");
                break;
            case R.id.video_qunying_more:
                startToListActivity("http://203.0.113.10:89/api/video/getVideoList.json","50");
                break;
            default:
                break;
        }
    }
    /**
     * The endpoint string is used as the extra key and the section id as its value; for the focus
     * link the Intent gets an extra whose key is the list endpoint and whose value is "71".
     */
    private void startToListActivity(String tag,String id){
        Intent it=new Intent(getActivity(),VideoListActivity.class);
        it.putExtra(tag,id);
        startActivity(it);
    }
}
