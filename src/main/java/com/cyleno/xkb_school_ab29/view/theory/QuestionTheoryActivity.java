/*
 * Shows the theory-study screen for one category. It fetches a tree of sections, chapters,
 * projects and units from the server, offers a second list of past exam papers, and sends taps to
 * question practice, case analysis or video playback. onCreate binds the views, and initView reads
 * the launching intent's id, subject, type and questionType. onCreate then sets the titles and
 * loads the tree through getDataRequest, whose response setListData turns into tree items. The tab
 * buttons switch between the tree and the past-paper list, and each switch reloads that list's
 * data. Each practice launch first checks isContinueLastQuestion and, when it returns true, offers
 * to resume the saved session through showLastQuestion instead.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.base.BaseRecyclerAdapter;
import com.baozi.treerecyclerview.base.ViewHolder;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.date.UserPrefs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.OpenDialog;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.adapter.HistoryTestAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.project.ChapterAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.project.ProjectAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.project.SectionAdapter;
import com.cyleno.xkb_school_ab29.view.adapter.project.UnitAdapter;
import com.cyleno.xkb_school_ab29.view.model.ChapterItem;
import com.cyleno.xkb_school_ab29.view.model.HistoryTestItem;
import com.cyleno.xkb_school_ab29.view.model.ProjectItem;
import com.cyleno.xkb_school_ab29.view.model.SectionItem;
import com.cyleno.xkb_school_ab29.view.model.UnitItem;
import com.cyleno.xkb_school_ab29.view.my.PersonalCenterActivity;
import com.cyleno.xkb_school_ab29.view.my.SimulationExaminationResultsActivity;
import com.cyleno.xkb_school_ab29.view.other.HelpActivity;
import com.cyleno.xkb_school_ab29.view.other.NationalExamGuideActivity;
import com.cyleno.xkb_school_ab29.view.pay.PayActivity;
import com.cyleno.xkb_school_ab29.view.video.CylenoVideoPlayerActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 理论学习
 */
public class QuestionTheoryActivity extends BaseActivity {

    @BindView(R.id.btn_unit_test)
    Button btnUnitTest;
    @BindView(R.id.btn_multi_test)
    Button btnMultiTest;
    @BindView(R.id.btn_history_test)
    Button btnHistoryTest;
    @BindView(R.id.tv_show_test_type)
    TextView tvShowTestType;
    @BindView(R.id.ll_class_type)
    LinearLayout llClassType;
    @BindView(R.id.ll_list_tittle)
    LinearLayout llListTittle;
    @BindView(R.id.lv_history_test_content)
    ListView lvHistoryTestContent;

    /**
     * Adapter for the expandable tree. It is attached to the RecyclerView once in initView and
     * refilled on every successful tree response by setListData, so the view never needs a new
     * adapter.
     */
    TreeRecyclerAdapter groupAdapter = new TreeRecyclerAdapter();
    private RecyclerView contentExpandableLv;
    private TextView juniorText, middleText, rechargePaymentText, myText;
    private LinearLayout operateLayout;
    private Button examBtn, wrongBtn, historyResultBtn;
    /**
     * catId comes from the intent extra "id" and is sent as the catid of every request and most
     * launches. subject is passed through unchanged to each activity started from here.
     */
    private String catId, subject;
    /**
     * type defaults to 1 and questionType to -1 when the extras are missing. type 1 routes leaf
     * taps to QuestionActivity and any other value routes them to the video player. questionType 8
     * overrides both and selects case analysis.
     */
    private int type, questionType;
    /**
     * Section models from the last tree response. The list is created on first success and then
     * cleared and refilled for later responses.
     */
    private List<SectionItem> groupList;
    /**
     * Past-paper models shown by lvHistoryTestContent. The same instance is handed to
     * HistoryTestAdapter and later refilled in place by getHistoryTestRequest.
     */
    private List<HistoryTestItem> historyTestList;
    private HistoryTestAdapter historyTestAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, because initView uses the bound list view and
        // buttons. initView must run before setTitleName, because the title needs subject and type
        // read from the intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_theory);
        ButterKnife.bind(this);
        initView();
        setTitleName();
        getDataRequest();
    }

    private void setTitleName(){
        initTitle(getString(R.string.xiaokaobao_system));
        // The second title is the subject plus the label that StringUtil.getSubject gives for
        // type, wrapped in the bracket strings from resources.
        initSecondTitle(getString(R.string.left_bracket) + subject + StringUtil.getSubject(mContext, type) + getString(R.string.right_bracket));
    }

    @Override
    protected void initTitle(String leftInfo) {
        // After the base title is set, the right-hand title text becomes a visible Help link. It
        // shares onClickListener, whose titleRightText case opens HelpActivity.
        super.initTitle(leftInfo);
        titleRightText.setText(getString(R.string.help));
        titleRightText.setOnClickListener(onClickListener);
        titleRightText.setVisibility(View.VISIBLE);
    }

    /**
     * A saved session counts only when the stored last question type is above zero and this screen
     * is in question mode (type 1). For example, a stored type of 3 with type 2 gives false, so
     * video taps never prompt to resume.
     */
    private boolean isContinueLastQuestion() {
        int lastQuestionType = UserPrefs.getLastQuestionType();
        HhxhLog.i("=====lastQuestionType=======:" + lastQuestionType);
        if (lastQuestionType > 0 && type == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Two-button prompt about the unfinished session. "No" discards the saved selection through
     * UserPrefs.clearSelectData and leaves the user here, so the next tap will not prompt again.
     * "Yes" reopens QuestionActivity with the saved state.
     */
    private void showLastQuestion() {
        OpenDialog.getInstance().showTwoBtnListenerDialog(mContext, getString(R.string.question_close_info), getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                UserPrefs.clearSelectData();
            }
        }, getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Every extra on this intent is taken from UserPrefs, not from this screen's
                // fields. The resumed session can therefore belong to a different category or
                // subject than the one shown here.
                Intent intent = new Intent();
                intent.setClass(mContext, QuestionActivity.class);
                intent.putExtra("subject", UserPrefs.getLastSubject());
                intent.putExtra("groupId", UserPrefs.getLastGroupId());
                intent.putExtra("groupName", UserPrefs.getLastGroupName());
                intent.putExtra("chapterId", UserPrefs.getLastChapterId());
                intent.putExtra("chapterName", UserPrefs.getLastChapterName());
                // The stored id is already a String; appending "" only turns a missing id into the
                // text "null".
                intent.putExtra("catId", UserPrefs.getLastCatId() + "");
                intent.putExtra("titleName", UserPrefs.getTitleName());
                intent.putExtra("questionType", UserPrefs.getLastQuestionType());
                intent.putExtra("projectid", UserPrefs.getLastProjectId());
                intent.putExtra("projectName", UserPrefs.getLastProjectName());
                intent.putExtra("unitid", UserPrefs.getLastUnitId());
                intent.putExtra("unit", UserPrefs.getLastUnitName());
                intent.putExtra("type", UserPrefs.getLastType());
                // isContinue tells QuestionActivity to resume the saved session rather than start
                // a new one.
                intent.putExtra("isContinue", true);
                startActivity(intent);
            }
        });
    }

    /**
     * Turns a tapped leaf into launch parameters. It walks up the tree from the item to collect
     * ids and names from each ancestor, then starts the matching activity. The gate at the top
     * means a pending saved session always takes priority over the tap.
     */
    private void setClickItem(TreeItem treeItem) {
        if (isContinueLastQuestion()) {
            showLastQuestion();
            return;
        }

        // All fields start as empty strings, so levels below the tapped one are sent as "" rather
        // than null. For example, a chapter tap leaves projectid, unitid and unit empty.
        String id = "", unit = "", projectName = "", chapterName = "", section = "", unitid = "", projectid = "", cptid = "", catid = "", sectionId = "";
        // 说明点击的是 第二级
        if (treeItem.getData() instanceof ChapterItem) {
            // The casts assume the tree depth is fixed: a ChapterItem's parent always wraps a
            // SectionItem, a ProjectItem sits two levels under a section, and a UnitItem sits
            // three levels under one.
            SectionItem sectionItem = (SectionItem) treeItem.getParentItem().getData();
            ChapterItem chapterItem = (ChapterItem) treeItem.getData();
            id = chapterItem.getId();
            cptid = chapterItem.getChapterid();
            catid = chapterItem.getCatid();
            sectionId = sectionItem.getSectionId();
            section = sectionItem.getSectionName();
            chapterName = chapterItem.getChapter();
        } else if (treeItem.getData() instanceof ProjectItem) { // 说明点击的是 第三级
            SectionItem sectionItem = (SectionItem) treeItem.getParentItem().getParentItem().getData();
            ChapterItem chapterItem = (ChapterItem) treeItem.getParentItem().getData();
            ProjectItem projectItem = (ProjectItem) treeItem.getData();
            id = projectItem.getId();
            cptid = chapterItem.getChapterid();
            catid = chapterItem.getCatid();
            sectionId = sectionItem.getSectionId();
            section = sectionItem.getSectionName();
            chapterName = chapterItem.getChapter();
            projectid = projectItem.getProjectid();
            projectName = projectItem.getProject();
        }else if (treeItem.getData() instanceof UnitItem) {// 说明点击的是 第四级
            SectionItem sectionItem = (SectionItem) treeItem.getParentItem().getParentItem().getParentItem().getData();
            ChapterItem chapterItem = (ChapterItem) treeItem.getParentItem().getParentItem().getData();
            ProjectItem projectItem = (ProjectItem) treeItem.getParentItem().getData();
            UnitItem unitItem = (UnitItem) treeItem.getData();
            id = unitItem.getId();
            cptid = chapterItem.getChapterid();
            catid = chapterItem.getCatid();
            sectionId = sectionItem.getSectionId();
            section = sectionItem.getSectionName();
            chapterName = chapterItem.getChapter();
            projectid = projectItem.getProjectid();
            projectName = projectItem.getProject();
            unitid = unitItem.getUnitid();
            unit = unitItem.getUnit();
        } else if (treeItem.getData() instanceof SectionItem) {// 说明点击的是 没有下级的第一级
            SectionItem sectionItem = (SectionItem) treeItem.getData();
            // A section with no children has no chapter to supply catid, so the screen's own catId
            // is used instead, and chapter and project values stay empty.
            catid = catId;
            sectionId = sectionItem.getSectionId();
            section = sectionItem.getSectionName();
        }

        //跳转到练习页面里面去
        if (questionType == 8) {//案例分析
            Intent intent = new Intent();
            intent.setClass(mContext, CaseAnalyseXFActivity.class);
            intent.putExtra("chapterId", cptid);
            intent.putExtra("chapterName", chapterName);
            intent.putExtra("catId", catId);
            intent.putExtra("subject", subject);
            intent.putExtra("type", type);
            intent.putExtra("titleName", section);
            intent.putExtra("sectionId", sectionId);
            intent.putExtra("questionType", 1);
            startActivity(intent);
        } else {
            if (type == 1) {
                Intent intent = new Intent();
                intent.setClass(mContext, QuestionActivity.class);
                intent.putExtra("groupId", sectionId);
                intent.putExtra("groupName", section);
                intent.putExtra("chapterId", cptid);
                intent.putExtra("chapterName", chapterName);
                intent.putExtra("catId", catid);

                intent.putExtra("subject", subject);
                intent.putExtra("type", type);
                intent.putExtra("titleName", section);
                intent.putExtra("projectid", projectid);
                intent.putExtra("projectName", projectName);
                intent.putExtra("unitid", unitid);
                intent.putExtra("unit", unit);
                // Chapter practice always opens QuestionActivity with questionType 1, whatever
                // questionType this screen was started with.
                intent.putExtra("questionType", 1);
                startActivity(intent);
            } else {
                Intent intent = new Intent();
                // For any non-question type, the tapped node's own id is sent as "id" together
                // with every ancestor id, and questionType 2 is passed.
                intent.setClass(mContext, CylenoVideoPlayerActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("catId", catid);
                intent.putExtra("sectionId", sectionId);
                intent.putExtra("chapterid", cptid);
                intent.putExtra("projectid", projectid);
                intent.putExtra("unitid", unitid);
                intent.putExtra("subject", subject);
                intent.putExtra("catId", catid);
                intent.putExtra("type", type);
                intent.putExtra("questionType", 2);
                startActivity(intent);
            }
        }
    }

    private void initView() {
        catId = getIntent().getStringExtra("id");
        subject = getIntent().getStringExtra("subject");
        type = getIntent().getIntExtra("type", 1);
        questionType = getIntent().getIntExtra("questionType", -1);
        // These views are looked up by hand rather than bound by ButterKnife. They all share the
        // one onClickListener declared below.
        contentExpandableLv = (RecyclerView) findViewById(R.id.contentExpandableLv);
        juniorText = (TextView) findViewById(R.id.juniorText);
        middleText = (TextView) findViewById(R.id.middleText);
        rechargePaymentText = (TextView) findViewById(R.id.rechargePaymentText);
        myText = (TextView) findViewById(R.id.myText);
        operateLayout = (LinearLayout) findViewById(R.id.operateLayout);
        historyResultBtn = (Button) findViewById(R.id.historyResultBtn);
        examBtn = (Button) findViewById(R.id.examBtn);
        wrongBtn = (Button) findViewById(R.id.wrongBtn);

        juniorText.setOnClickListener(onClickListener);
        middleText.setOnClickListener(onClickListener);
        rechargePaymentText.setOnClickListener(onClickListener);
        myText.setOnClickListener(onClickListener);
        historyResultBtn.setOnClickListener(onClickListener);
        examBtn.setOnClickListener(onClickListener);
        wrongBtn.setOnClickListener(onClickListener);
        contentExpandableLv.setLayoutManager(new LinearLayoutManager(this));
        contentExpandableLv.setItemAnimator(new DefaultItemAnimator());
        contentExpandableLv.setAdapter(groupAdapter);
        // Tap handling depends on the adapter class of the tapped row, not on its model. The model
        // is read later in setClickItem through getData.
        groupAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                TreeItem treeItem = groupAdapter.getData(position);
                // Units are the deepest level, so a unit row is always treated as a leaf and
                // launched straight away.
                if (treeItem instanceof UnitAdapter) {
                    setClickItem(treeItem);
                } else {
                    // Every non-unit row is cast to TreeItemGroup, so any row adapter other than
                    // UnitAdapter must be a group.
                    TreeItemGroup group = (TreeItemGroup) treeItem;
                    if (treeItem instanceof SectionAdapter || treeItem instanceof ProjectAdapter) {
                        // Sections and projects are only ever expanded here, never collapsed, so
                        // tapping them again leaves them open.
                        group.setExpand(true);
                    } else if (treeItem instanceof ChapterAdapter) {
                        int count = ((ChapterAdapter) treeItem).getChildCount();
                        if (count > 0) {
                            // A chapter that has children gets the rounded-top background, so its
                            // header joins visually with the rows expanded under it. The expansion
                            // state is then toggled.
                            viewHolder.setBackgroundRes(R.id.childNameText, R.drawable.bg_top_round_input);
                        }
                        group.setExpand(!group.isExpand());
                    }

                    // A group with no children is treated as a leaf. This covers a bare section as
                    // well as a chapter or project with nothing under it, and it launches the same
                    // way as a unit.
                    if (group.getChildCount() == 0) {
                        setClickItem(treeItem);
                    }
                }
            }
        });

        historyTestList = new ArrayList<>();
        historyTestAdapter = new HistoryTestAdapter(mContext,historyTestList);
        lvHistoryTestContent.setAdapter(historyTestAdapter);
        lvHistoryTestContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isContinueLastQuestion()) {
                    showLastQuestion();
                } else {
                    // position indexes historyTestList directly, which matches the rows only
                    // because the adapter was built on this same list.
                    HistoryTestItem item = historyTestList.get(position);

                    Intent intent = new Intent();
                    intent.setClass(mContext, QuestionActivity.class);
                    intent.putExtra("titleName", "历年真题");
                    // Past papers open QuestionActivity in mode 6, using the paper's own catid and
                    // its simulation_id rather than the screen's catId.
                    intent.putExtra("questionType", 6);
                    intent.putExtra("catId", item.getCatid());
                    intent.putExtra("simulation_id",item.getSimulation_id());
                    intent.putExtra("type", type);
                    intent.putExtra("subject", subject);
                    startActivity(intent);
                }

            }
        });

        // In video mode (type 2), the tab bar, the exam and wrong-answer buttons and the list
        // header are hidden.
        if (type == 2) {
            llClassType.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);
            llListTittle.setVisibility(View.GONE);
        }
        // Case analysis hides the same three areas. For any other questionType, including type 2,
        // setClassTypeView still highlights the chapter tab, even where its bar is hidden.
        if (questionType == 8) {//案例分析
            llClassType.setVisibility(View.GONE);
            operateLayout.setVisibility(View.GONE);
            llListTittle.setVisibility(View.GONE);
        }else {
            setClassTypeView();
        }
    }

    /**
     * Default tab styling: the chapter-practice button is shown yellow and fake-bold, and the
     * header reads chapter practice. This matches the tree list that getDataRequest fills at
     * startup.
     */
    private void setClassTypeView(){
        TextPaint tp = btnUnitTest.getPaint();
        btnUnitTest.setTextColor(getResources().getColor(R.color.yellow));
        tp.setFakeBoldText(true);
        tvShowTestType.setText("章节练习");
    }

    @OnClick({R.id.btn_unit_test, R.id.btn_multi_test, R.id.btn_history_test})
    public void onViewClicked(View view) {
        // Both tab buttons' paints are fetched up front, so each tab case can set one bold and the
        // other plain.
        TextPaint tp = btnUnitTest.getPaint();
        TextPaint tp2 = btnHistoryTest.getPaint();
        switch (view.getId()) {
            case R.id.btn_unit_test:

                btnUnitTest.setTextColor(getResources().getColor(R.color.yellow));
                btnHistoryTest.setTextColor(getResources().getColor(R.color.white));
                tp.setFakeBoldText(true);
                tp2.setFakeBoldText(false);
                tvShowTestType.setText("章节练习");
                lvHistoryTestContent.setVisibility(View.GONE);
                contentExpandableLv.setVisibility(View.VISIBLE);
                // Coming back to the chapter tab fetches the tree again instead of reusing
                // groupList.
                getDataRequest();
                break;
            case R.id.btn_multi_test:
                if (isContinueLastQuestion()) {
                    showLastQuestion();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, QuestionActivity.class);
                    intent.putExtra("catId", catId);
                    intent.putExtra("subject", subject);
                    intent.putExtra("type", type);
                    intent.putExtra("titleName","多选练习");
                    // Multi-select practice covers the whole category: only catId, subject and
                    // type are sent, with questionType 7.
                    intent.putExtra("questionType", 7);
                    startActivity(intent);
                }
                break;
            case R.id.btn_history_test:
                btnUnitTest.setTextColor(getResources().getColor(R.color.white));
                btnHistoryTest.setTextColor(getResources().getColor(R.color.yellow));
                tp.setFakeBoldText(false);
                tp2.setFakeBoldText(true);
                tvShowTestType.setText("历年真题练习");
                contentExpandableLv.setVisibility(View.GONE);
                lvHistoryTestContent.setVisibility(View.VISIBLE);
                // The past-paper list is fetched again every time this tab is chosen, and its rows
                // become visible before the response arrives.
                getHistoryTestRequest();
                break;
        }
    }

    /**
     * Shared click handler for the bottom navigation, the action buttons and the Help title link.
     * The navigation entries finish this activity after starting the next one. The results, exam,
     * wrong-answer and help entries keep it on the back stack.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.juniorText:
                    startActivity(new Intent(mContext, NationalExamGuideActivity.class));
                    finish();
                    break;
                case R.id.middleText:
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                    break;
                case R.id.rechargePaymentText:
                    //充值缴费
                    intent = new Intent();
                    intent.setClass(mContext, PayActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.myText:
                    //我的资料
                    intent = new Intent();
                    intent.setClass(mContext, PersonalCenterActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.historyResultBtn:
                    //历年成绩
                    startActivity(new Intent(mContext, SimulationExaminationResultsActivity.class));
                    break;
                case R.id.examBtn:
                    if (isContinueLastQuestion()) {
                        showLastQuestion();
                    }else {
                        intent = new Intent();
                        intent.setClass(mContext, QuestionActivity.class);
                        intent.putExtra("titleName", getString(R.string.exam));
                        // The exam opens QuestionActivity with questionType 2 for the whole
                        // category, gated by the saved-session check.
                        intent.putExtra("questionType", 2);
                        intent.putExtra("catId", catId);
                        intent.putExtra("type", type);
                        intent.putExtra("subject", subject);
                        startActivity(intent);
                    }
                    break;
                case R.id.wrongBtn:
                    //错题巩固
                    if (isContinueLastQuestion()) {
                        showLastQuestion();
                    } else {
                        intent = new Intent();
                        intent.setClass(mContext, QuestionActivity.class);
                        intent.putExtra("titleName", getString(R.string.strengthen));
                        // Wrong-answer review uses questionType 3 with the same category-wide
                        // extras as the exam.
                        intent.putExtra("questionType", 3);
                        intent.putExtra("catId", catId);
                        intent.putExtra("type", type);
                        intent.putExtra("subject", subject);
                        startActivity(intent);
                    }
                    break;
                case R.id.titleRightText:
                    startActivity(new Intent(mContext, HelpActivity.class));
                    break;
            }
        }
    };

    /**
     * 设置资源数据集合
     *
     * @param list
     */
    private void setListData(List<SectionItem> list) {
        // The section models are turned into tree items. Each top-level item is cast to
        // TreeItemGroup, so every section row must be a group even when it has no children.
        List<TreeItem> items = ItemHelperFactory.createItems(list);

        //设置第一层展开
        for (int i = 0; i < items.size(); i++) {
            TreeItemGroup treeItemGroup = (TreeItemGroup) items.get(i);
            // Each section is made expandable and opened, so chapters show straight away. The
            // deeper levels keep whatever state the factory gave them.
            treeItemGroup.setCanExpand(true);
            treeItemGroup.setExpand(true);
        }

        //替换数据
        groupAdapter.getItemManager().replaceAllItem(items);
    }

    /**
     * 列表数据
     */
    private void getDataRequest() {
        HashMap<String, String> params = new HashMap<>();

        String url= "";
        // The endpoint is chosen in this order: case analysis when questionType is 8, otherwise
        // chapters for type 1, otherwise videos. catId goes into the query string, and the params
        // map stays empty.
        if (questionType == 8) {//案例分析
            url = ActionConfigs.CASE_ANALYSE_URL + "?catid=" + catId;
        }else if (type == 1) {
            url = ActionConfigs.CHAPTER_URL + "?catid=" + catId;
        } else{
            url = ActionConfigs.VIDEO_URL + "?catid=" + catId;
        }

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.post(url).params(params).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isCache, String result, Request request, Response response) {
                // Two status checks apply: the HTTP status must be 200, and then the JSON "code"
                // field decides the outcome. A missing code reads as 0 and falls to the generic
                // message toast.
                if (response!=null && response.code()==200) {
                    HhxhLog.i("Result:" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int cod = jsonObject.optInt("code", 0);
                        if (cod == 200 ) {
                            // groupList is created once and cleared on later calls, so repeated
                            // loads never append duplicates. For example, an items array of 3
                            // objects leaves exactly 3 SectionItems.
                            if (groupList == null) {
                                groupList = new ArrayList<>();
                            }
                            if (groupList.size() > 0) {
                                groupList.clear();
                            }
                            JSONArray sArray = jsonObject.optJSONArray("items");
                            // A missing or empty items array still reaches setListData with an
                            // empty list, so the tree is emptied rather than kept.
                            if (sArray != null && sArray.length() > 0) {
                                for (int i = 0; i < sArray.length(); i++) {
                                    SectionItem item = new SectionItem(sArray.optJSONObject(i));
                                    groupList.add(item);
                                }
                            }
                            setListData(groupList);
                        } else if (cod == 10000) {
                            showDingHao(jsonObject.optString("message"));
                        } else {
                            showToast(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        showToast(getResources().getString(R.string.get_fail));
                    }
                } else {
                    showToast(getResources().getString(R.string.get_fail));
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                // Failure feedback is skipped once the activity is finishing, so no dialog is
                // shown for a screen that is closing.
                if (mContext!=null && !isFinishing()){
                    httpFail();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // The loading dialog opens only while the activity is still active. onAfter closes
                // it whether the request succeeded or failed.
                if (mContext!=null && !isFinishing()){
                    startProgressDialog(mContext,getString(R.string.get_data));
                }
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                if (mContext!=null){
                    stopProgressDialog(mContext);
                }
            }
        });
    }

    /**
     * 历年真题
     */
    private void getHistoryTestRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Unlike the tree request, catId is appended straight onto the URL with no parameter name,
        // and the request is sent with GET.
        String url = ActionConfigs.HISTORY_TEST_URL + catId;

        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        OkHttpUtils.get(url).params(params).execute(new StringCallback() {
            @Override
            public void onResponse(boolean isCache, String result, Request request, Response response) {
                if (response!=null && response.code()==200) {
                    HhxhLog.i("Result:" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int cod = jsonObject.optInt("code", 0);
                        if (cod == 200) {
                            // The null check cannot fire after initView has run. The list is
                            // cleared and refilled in place so it stays the instance the adapter
                            // was built with, and notifyDataSetChanged then redraws the rows.
                            if (historyTestList == null) {
                                historyTestList = new ArrayList<>();
                            }
                            if (historyTestList.size() > 0) {
                                historyTestList.clear();
                            }
                            JSONArray sArray = jsonObject.optJSONArray("items");
                            if (sArray != null && sArray.length() > 0) {
                                for (int i = 0; i < sArray.length(); i++) {
                                    HistoryTestItem item = new HistoryTestItem(sArray.optJSONObject(i));
                                    historyTestList.add(item);
                                }
                            }
                            historyTestAdapter.notifyDataSetChanged();
                        } else if (cod == 10000) {
                            showDingHao(jsonObject.optString("message"));
                        } else {
                            showToast(jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        showToast(getResources().getString(R.string.get_fail));
                    }
                } else {
                    showToast(getResources().getString(R.string.get_fail));
                }
            }

            // A network failure leaves the previous past-paper rows in place, because the list is
            // touched only on a successful parse.
            @Override
            public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (mContext!=null && !isFinishing()){
                    httpFail();
                }
            }

            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                if (mContext!=null && !isFinishing()){
                    startProgressDialog(mContext,getString(R.string.get_data));
                }
            }

            @Override
            public void onAfter(boolean isFromCache, String s, Call call, Response response, Exception e) {
                super.onAfter(isFromCache, s, call, response, e);
                if (mContext!=null){
                    stopProgressDialog(mContext);
                }
            }
        });
    }
}
