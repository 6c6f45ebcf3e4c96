/*
 * Shows the practical-operation chapter list for one category and opens question or operation
 * screens from it. initView reads the category id, subject and type from the launching intent,
 * wires the views and listeners, and then getDataRequest posts a request for that category. The
 * response handler rebuilds the shared groupList in place. It gives the third group two fixed
 * children and the fourth group brand children, then appends a prompt group before handing the
 * list to the adapter. The group and child click handlers index groupList by position, so they
 * rely on that layout; pull-down refresh reruns the same request.
 */
package com.cyleno.xkb_school_ab29.view.practical;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.configs.ActionConfigs;
import com.cyleno.xkb_school_ab29.util.BaseOkHttpUtils;
import com.cyleno.xkb_school_ab29.util.HhxhLog;
import com.cyleno.xkb_school_ab29.util.StringUtil;
import com.cyleno.xkb_school_ab29.view.BaseActivity;
import com.cyleno.xkb_school_ab29.view.MainActivity;
import com.cyleno.xkb_school_ab29.view.adapter.PracticalOperationAdapter;
import com.cyleno.xkb_school_ab29.view.custom.PullDownLoadExpandableListView;
import com.cyleno.xkb_school_ab29.view.model.PracticalOperationChildItem;
import com.cyleno.xkb_school_ab29.view.model.PracticalOperationGroupItem;
import com.cyleno.xkb_school_ab29.view.my.PersonalCenterActivity;
import com.cyleno.xkb_school_ab29.view.my.SimulationExaminationResultsActivity;
import com.cyleno.xkb_school_ab29.view.other.HelpActivity;
import com.cyleno.xkb_school_ab29.view.other.NationalExamGuideActivity;
import com.cyleno.xkb_school_ab29.view.pay.PayActivity;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.lzy.okhttputils.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public class PracticalChapterActivity extends BaseActivity {
    private TextView juniorText,middleText,rechargePaymentText,myText;
    private Button wrongBtn,historyResultBtn;
    private PullDownLoadExpandableListView contentExpandableLv;
    /**
     * Filled only by the response handler and read by both click listeners, so list positions map
     * straight to the rows shown in the expandable list.
     */
    private List<PracticalOperationGroupItem> groupList;
    private PracticalOperationAdapter groupAdapter = null;
    /**
     * catId goes into the request query string and the wrong-question intent; subject appears in
     * the second title and is passed on to every question screen.
     */
    private String catId,subject;
    /**
     * Defaults to 1 when the intent has no "type" extra; group and child clicks open a screen only
     * when it is 3.
     */
    private int type;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practical_chapter);
        initView();
        // Runs after initView so the adapter and list exist before the asynchronous response
        // arrives.
        getDataRequest();
    }

    private void initView() {
        catId = getIntent().getStringExtra("id");
        subject = getIntent().getStringExtra("subject");
        type = getIntent().getIntExtra("type", 1);
        initTitle(getString(R.string.xiaokaobao_system));
        // Second title is the subject followed by the label StringUtil gives for the type, wrapped
        // in the bracket strings.
        initSecondTitle(getString(R.string.left_bracket)+subject+StringUtil.getSubject(mContext, type)+getString(R.string.right_bracket));
        contentExpandableLv =(PullDownLoadExpandableListView) findViewById(R.id.contentExpandableLv);
        juniorText=(TextView) findViewById(R.id.juniorText);
        middleText=(TextView) findViewById(R.id.middleText);
        rechargePaymentText=(TextView) findViewById(R.id.rechargePaymentText);
        myText=(TextView) findViewById(R.id.myText);
        
        wrongBtn=(Button) findViewById(R.id.wrongBtn);
        historyResultBtn=(Button) findViewById(R.id.historyResultBtn);
        
        juniorText.setOnClickListener(onClickListener);
        middleText.setOnClickListener(onClickListener);
        rechargePaymentText.setOnClickListener(onClickListener);
        myText.setOnClickListener(onClickListener);
        wrongBtn.setOnClickListener(onClickListener);
        historyResultBtn.setOnClickListener(onClickListener);
        
        // The adapter starts empty and receives groupList only after a successful response.
        groupAdapter = new PracticalOperationAdapter(mContext);
        contentExpandableLv.setAdapter(groupAdapter);
        
        //下拉刷新
        contentExpandableLv.setonTopRefreshListener(new PullDownLoadExpandableListView.OnTopRefreshListener() {
            
            @Override
            public void onRefresh() {
                // A refresh sends the same request again; onAfter ends the refresh indicator
                // whether the call succeeds or fails.
                getDataRequest();                
            }
        });
        
        contentExpandableLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
                // Returning true consumes the click, so groups 2, 3 and 4 never collapse and stay
                // open after the response expands every group.
                if(groupPosition == 2 || groupPosition == 3 || groupPosition == 4){
                    return true;
                }
                // For any other group with type 3, opens the question screen with the group's own
                // brand id and questionType 1; returning false still lets the group toggle.
                PracticalOperationGroupItem groupItem = groupList.get(groupPosition);
                if (type == 3) {
                    Intent intent=new Intent();
                    intent.setClass(mContext, PracticalQuestionActivity.class);
                    intent.putExtra("catId", groupItem.getCatId());
                    intent.putExtra("sectionId", groupItem.getSectionId());
                    intent.putExtra("section", groupItem.getSection());
                    intent.putExtra("brandId", groupItem.getBrandId());
                    intent.putExtra("subject", subject);
                    intent.putExtra("type", type);
                    intent.putExtra("questionType", 1);
                    startActivity(intent);
                }
                return false;
            }
        });
        
        contentExpandableLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id) {
                // The child comes from the group's child list, which the response handler fills
                // for positions 2 and 3 and the appended prompt group.
                PracticalOperationGroupItem groupItem = groupList.get(groupPosition);
                PracticalOperationChildItem childItem = groupItem.getChildList().get(childPosition);
                if (type == 3) {
                    // Group 2 holds the two fixed children in a set order, answer mode then recite
                    // mode, so childPosition 1 is the one that adds isRecite.
                    if(groupPosition == 2){
                        //答题模式 / 背诵模式
                        Intent intent=new Intent();
                        intent.setClass(mContext, PracticalQuestionActivity.class);
                        intent.putExtra("catId", groupItem.getCatId());
                        intent.putExtra("sectionId", groupItem.getSectionId());
                        intent.putExtra("section", groupItem.getSection());
                        intent.putExtra("brandId", childItem.getBrandId());
                        intent.putExtra("subject", subject);
                        intent.putExtra("type", type);
                        intent.putExtra("questionType", 1);
                        if(childPosition==1){
                            intent.putExtra("isRecite", true);
                        }
                        startActivity(intent);
                    } else if (groupPosition == 3){
                        Intent intent=new Intent();
                        intent.setClass(mContext, PracticalOperateActivity.class);
                        intent.putExtra("catId", groupItem.getCatId());
                        intent.putExtra("sectionId", groupItem.getSectionId());
                        intent.putExtra("section", groupItem.getSection());
                        intent.putExtra("brandId", childItem.getBrandId());
                        intent.putExtra("subject", subject);
                        intent.putExtra("type", type);
                        intent.putExtra("questionType", 1);
                        startActivity(intent);
                    } else if (groupPosition == 4){
                        Intent intent=new Intent();
                        intent.setClass(mContext, PracticalQuestionActivity.class);
                        intent.putExtra("catId", groupItem.getCatId());
                        intent.putExtra("sectionId", groupItem.getSectionId());
                        intent.putExtra("section", groupItem.getSection());
                        intent.putExtra("brandId", childItem.getBrandId());
                        intent.putExtra("subject", subject);
                        intent.putExtra("type", type);
                        intent.putExtra("questionType", 2);
                        startActivity(intent);
                    }
                }                
                return false;
            }
        });
        
    }

    /**
     * The four bottom-bar items finish this activity after starting their target. The
     * wrong-question, history-result and help targets leave this activity on the back stack.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.juniorText:
                    startActivity(new Intent(mContext, NationalExamGuideActivity.class));
                    PracticalChapterActivity.this.finish();
                    break;
                case R.id.middleText:
                    startActivity(new Intent(mContext, MainActivity.class));
                    PracticalChapterActivity.this.finish();
                    break;
                case R.id.rechargePaymentText:
                    Intent intent=new Intent();
                    intent.setClass(mContext, PayActivity.class);
                    startActivity(intent);
                    PracticalChapterActivity.this.finish();
                    break;
                case R.id.myText:
                    intent=new Intent();
                    intent.setClass(mContext, PersonalCenterActivity.class);
                    startActivity(intent);
                    PracticalChapterActivity.this.finish();
                    break;
                // Wrong questions use the category-level catId instead of a group's, with
                // questionType 3 and no section or brand.
                case R.id.wrongBtn:
                    intent=new Intent();
                    intent.setClass(mContext, PracticalQuestionActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("catId", catId);
                    intent.putExtra("subject", subject);
                    intent.putExtra("questionType", 3);
                    startActivity(intent);
                    break;
                case R.id.historyResultBtn:
                    intent=new Intent();
                    intent.setClass(mContext, SimulationExaminationResultsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.titleRightText: //帮助
                    startActivity(new Intent(mContext, HelpActivity.class));
                    break;
            }
        }
    };
    
    /**
     * 
     * 联网获取
     */
    private void getDataRequest() {
        // The map stays empty; the category id travels in the URL query string.
        HashMap<String, String> params = new HashMap<String, String>();
        BaseOkHttpUtils.getInstance().getOkHttp(mContext);
        String url = ActionConfigs.GET_PRACTICAL_OPERATION_URL + "?catid=" + catId;
        PostRequest request = OkHttpUtils.post(url);
        request.params(params);
        
        StringCallback stringCallback = new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                super.onBefore(request);
                // Shows the progress dialog only while the activity is still alive.
                if (null != mContext && !isFinishing()) {
                    startProgressDialog(mContext,getString(R.string.get_data));
                }
            }
            public void onAfter(boolean isFromCache, String result, okhttp3.Call call, okhttp3.Response response,
                    Exception e) {
                super.onAfter(isFromCache, result, call, response, e);
                // onAfter runs after both success and error, so the dialog and the pull-down
                // indicator are always cleared here.
                if (null != mContext) {
                    stopProgressDialog(mContext);
                    contentExpandableLv.onRefreshComplete();
                }
            }
            
            public void onError(boolean isFromCache, okhttp3.Call call, okhttp3.Response response, Exception e) {
                super.onError(isFromCache, call, response, e);
                if (null != mContext && !isFinishing()) {
                    httpFail();
                }
            }
            
            @Override
            public void onResponse(boolean isFromCache, String result, Request request, okhttp3.Response response) {
                // Two checks apply: the HTTP status must be 200 and the JSON body's own "code"
                // must also be 200 before any list is built.
                if (response != null && response.code() == 200) {
                    HhxhLog.i("Result:" + result);
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        if (jsonObj.optInt("code") == 200) {
                            // The same list object is reused and cleared, so a refresh replaces
                            // the groups rather than appending to them.
                            if(groupList==null){
                                groupList = new ArrayList<PracticalOperationGroupItem>();
                            }
                            if(groupList.size()>0){
                                groupList.clear();
                            }
                            JSONObject itemsJson = jsonObj.optJSONObject("items");
                            if(itemsJson !=null){
                                // After the loop this holds the last chapter's catId, or stays
                                // empty when there are no chapters; the appended prompt group uses
                                // it.
                                String newCatId="";
                                //章节
                                JSONArray chapterArray = itemsJson.optJSONArray("chapters");
                                if(chapterArray != null && chapterArray.length()>0){
                                    PracticalOperationGroupItem groupItem;
                                    for (int i = 0; i < chapterArray.length(); i++) {
                                        groupItem = new PracticalOperationGroupItem(chapterArray.optJSONObject(i));
                                        // Chapter numbers are 1-based, so the first chapter gets
                                        // 1.
                                        groupItem.setNum(i+1);
                                        newCatId = groupItem.getCatId();
                                        groupList.add(groupItem);
                                    }
                                }
                                
                                //第三组：答题模式与背诵模式
                                if(groupList.size()>0 && groupList.size()>2){
                                    PracticalOperationGroupItem groupItem = groupList.get(2);
                                    List<PracticalOperationChildItem> childList = new ArrayList<PracticalOperationChildItem>();
                                    PracticalOperationChildItem childItem = new PracticalOperationChildItem();
                                    childItem.setName("答题模式");
                                    childList.add(childItem);
                                    childItem = new PracticalOperationChildItem();
                                    childItem.setName("背诵模式");
                                    childList.add(childItem);
                                    if(childList.size()>0){
                                        groupItem.setChildList(childList);
                                    }
                                }
                                
                                // Declared outside the brand block so the appended prompt group
                                // receives the same list, empty when there are fewer than four
                                // chapters or no brands.
                                List<PracticalOperationChildItem> childList = new ArrayList<PracticalOperationChildItem>();
                                
                                //第四组：品牌
                                if(groupList.size()>0 && groupList.size()>3){
                                    PracticalOperationGroupItem groupItem = groupList.get(3);
                                    JSONArray brandsArray = itemsJson.optJSONArray("brands");
                                    PracticalOperationChildItem childItem;
                                    if(brandsArray != null && brandsArray.length()>0){
                                        for (int i = 0; i < brandsArray.length(); i++) {
                                            childItem = new PracticalOperationChildItem(brandsArray.optJSONObject(i));
                                            childList.add(childItem);
                                        }
                                    }
                                    // The fourth group keeps its parsed child list when no brands
                                    // arrive.
                                    if(childList.size()>0){
                                        groupItem.setChildList(childList);
                                    }
                                }
                                
                                //追加实操考试提示分组
                                PracticalOperationGroupItem groupItem = new PracticalOperationGroupItem();
                                // The appended group uses section id "5", brand id "0" and the
                                // prompt string as its section; with four chapters its number is 5
                                // and its index is 4.
                                groupItem.setCatId(newCatId);
                                groupItem.setSectionId("5");
                                groupItem.setSection(getString(R.string.practical_exam_prompt));
                                groupItem.setBrandId("0");
                                groupItem.setChildList(childList);
                                groupItem.setNum(groupList.size()+1);
                                groupList.add(groupItem);
                            }
                            
                            // The adapter gets the same list reference, then every group is
                            // expanded, including the appended one.
                            groupAdapter.setGroupList(groupList);
                            for (int i = 0; i < groupAdapter.getGroupCount(); i++) {
                                contentExpandableLv.expandGroup(i);
                            }
                        } else if(jsonObj.optInt("code")==10000){
                            showDingHao(jsonObj.optString("message"));
                        } else {
                            showToast(jsonObj.optString("message"));
                         }
                    } catch (Exception e) {
                        showToast(getResources().getString(R.string.get_fail));
                    }
                } else {
                    showToast(getResources().getString(R.string.get_fail));
                }
            }
        };
        // Sends the POST asynchronously; the callbacks above run as the request starts, finishes
        // or fails.
        request.execute(stringCallback);
    }

}
