/*
 * Lists two help entries and routes a tap by row position: row 0 opens CommonProblemActivity, and
 * any other row opens MyWebViewActivity on the consultation address from UserPrefs. When no
 * address is stored, a maintenance toast appears and nothing is opened.
 */
package com.cyleno.xkb_school_ab29.view.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.MyWebViewActivity;
import com.cyleno.xkb_school_ab29.view.adapter.HelpAdapter;
import com.cyleno.xkb_school_ab29.view.help.CommonProblemActivity;
import com.cyleno.xkb_school_ab29.view.model.HelpItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助：常见问题、人工咨询（设置中的 manual_consultation 链接）
 */
public class HelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        initTitle(getString(R.string.help));
        initSecondTitle(getString(R.string.app_test_cloud));

        // The number prefixes are written by hand, so adding a row means supplying its prefix and
        // extending the position check below.
        List<HelpItem> helpList = new ArrayList<>();
        helpList.add(new HelpItem("1、", getString(R.string.help_common_problem)));
        helpList.add(new HelpItem("2、", getString(R.string.help_manual_consultation)));
        ListView helpListView = (ListView) findViewById(R.id.helpListView);
        helpListView.setAdapter(new HelpAdapter(mContext, helpList));
        helpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only position 0 is tested; every other position, not just 1, falls through to
                // the consultation branch.
                if (position == 0) {
                    startActivity(new Intent(mContext, CommonProblemActivity.class));
                } else {
                    String uri = UserPrefs.getSchoolService();
                    // The address is read at click time, so a value stored after the screen opened
                    // is still picked up.
                    if (StringUtil.isEmpty(uri)) {
                        showToast(getString(R.string.system_maintain_try_again));
                        return;
                    }
                    Intent intent = new Intent(mContext, MyWebViewActivity.class);
                    // The web view receives the address under uri and reuses the row's label as
                    // its title.
                    intent.putExtra("uri", uri);
                    intent.putExtra("title", getString(R.string.help_manual_consultation));
                    startActivity(intent);
                }
            }
        });
    }
}
