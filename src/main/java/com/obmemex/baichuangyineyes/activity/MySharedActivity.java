/*
 * Shows a fixed list of five sample shared entries and opens the friends' shares screen when any
 * row is tapped; initView builds the rows through makeData, and initData does nothing.
 */
package com.obmemex.baichuangyineyes.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obmemex.baichuangyineyes.R;
import com.obmemex.baichuangyineyes.adapter.SharedAdapter;
import com.obmemex.baichuangyineyes.bean.SharedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @函数功能解释:我的分享
 **/
public class MySharedActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * makeData creates one entry per element, so the number of rows equals this array's length.
     */
    private String[] title = new String[]{"示例商家1","示例商家2","示例商家3","示例商家4","示例商家5"};
    @Override
    protected int getLayoutResID() {
        return R.layout.activity_myshared;
    }

    @Override
    protected void initView() {
        ListView listView = (ListView) findViewById(R.id.my_shared_list);
        SharedAdapter adapter = new SharedAdapter(this);
        adapter.setList(makeData());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);
    }

    private List<SharedBean> makeData() {
        List<SharedBean> list = new ArrayList<>();
        for (int i =0; i<title.length; i++){
            // Every entry gets the same image resource and the same two numeric values; only the
            // title differs.
            list.add(new SharedBean(title[i], R.mipmap.simple2,1,100));
        }
        return list;
    }

    @Override
    protected String getStringTitle() {
        return getResources().getString(R.string.my_shared);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is ignored, so every row opens the same screen.
        startActivity(new Intent(this, MyFriendsSharedActivity.class));
    }
}
