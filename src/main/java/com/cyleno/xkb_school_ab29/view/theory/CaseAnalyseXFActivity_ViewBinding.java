/*
 * Connects a CaseAnalyseXFActivity to its layout through ButterKnife. On construction every
 * required view is located by id under a root, type-checked and written into the activity's
 * fields. Five of them are buttons that this object also remembers, each given a debouncing
 * listener that calls the activity's onViewClicked. unbind undoes the binding by nulling the
 * fields and removing the listeners, and a second call is rejected.
 */
package com.cyleno.xkb_school_ab29.view.theory;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyleno.xkb_school_ab29.R;
import com.cyleno.xkb_school_ab29.view.custom.MyListview;

public class CaseAnalyseXFActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private CaseAnalyseXFActivity target;

  /**
   * Each of these five keeps one button from the constructor, because removing its click listener
   * in unbind needs the view itself.
   */
  private View view2131558623;

  private View view2131558629;

  private View view2131558630;

  private View view2131558633;

  private View view2131558635;

  public CaseAnalyseXFActivity_ViewBinding(CaseAnalyseXFActivity target) {
    // Searches from the window's decor view, which only holds the activity's layout once its
    // content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public CaseAnalyseXFActivity_ViewBinding(final CaseAnalyseXFActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails immediately, with the quoted description in its message, when
    // the id is not found under source or the view is not of the stated class.
    target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
    target.answerListView = Utils.findRequiredViewAsType(source, R.id.answerListView, "field 'answerListView'", MyListview.class);
    target.tvAnswerTip = Utils.findRequiredViewAsType(source, R.id.tv_answer_tip, "field 'tvAnswerTip'", TextView.class);
    target.photoImg = Utils.findRequiredViewAsType(source, R.id.photoImg, "field 'photoImg'", ImageView.class);
    target.correctImg = Utils.findRequiredViewAsType(source, R.id.correctImg, "field 'correctImg'", ImageView.class);
    target.correctAnswerText = Utils.findRequiredViewAsType(source, R.id.correctAnswerText, "field 'correctAnswerText'", TextView.class);
    target.correctResolveText = Utils.findRequiredViewAsType(source, R.id.correctResolveText, "field 'correctResolveText'", TextView.class);
    target.answerResolveRtLayout = Utils.findRequiredViewAsType(source, R.id.answerResolveRtLayout, "field 'answerResolveRtLayout'", RelativeLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.titleLeftText = Utils.findRequiredViewAsType(source, R.id.titleLeftText, "field 'titleLeftText'", TextView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.titleRightText, "field 'titleRightText'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", RelativeLayout.class);
    target.secondTitleText = Utils.findRequiredViewAsType(source, R.id.secondTitleText, "field 'secondTitleText'", TextView.class);
    target.tvTestCount = Utils.findRequiredViewAsType(source, R.id.tv_test_count, "field 'tvTestCount'", TextView.class);
    target.tvTestContent = Utils.findRequiredViewAsType(source, R.id.tv_test_content, "field 'tvTestContent'", TextView.class);
    target.etAnswer = Utils.findRequiredViewAsType(source, R.id.et_answer, "field 'etAnswer'", EditText.class);
    target.btnSoundRecording = Utils.findRequiredViewAsType(source, R.id.btn_sound_recording, "field 'btnSoundRecording'", Button.class);
    target.tvAnswerAnalyse = Utils.findRequiredViewAsType(source, R.id.tv_answer_analyse, "field 'tvAnswerAnalyse'", TextView.class);
    target.llAnswerAnalyse = Utils.findRequiredViewAsType(source, R.id.ll_answer_analyse, "field 'llAnswerAnalyse'", LinearLayout.class);
    // For a clickable button, the view is fetched untyped, cast into the activity's field and kept
    // in this object, so one reference serves both the field and the later listener removal.
    view = Utils.findRequiredView(source, R.id.btn_look_analyse, "field 'btnLookAnalyse' and method 'onViewClicked'");
    target.btnLookAnalyse = Utils.castView(view, R.id.btn_look_analyse, "field 'btnLookAnalyse'", Button.class);
    view2131558623 = view;
    // A click that follows too closely on one just handled is dropped by the debouncing listener,
    // guarding against a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five buttons reach this same method, and the view argument lets it see which one was
        // clicked.
        target.onViewClicked(p0);
      }
    });
    target.tvNextTestTips = Utils.findRequiredViewAsType(source, R.id.tv_next_test_tips, "field 'tvNextTestTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_knowledge_points, "field 'btnKnowledgePoints' and method 'onViewClicked'");
    target.btnKnowledgePoints = Utils.castView(view, R.id.btn_knowledge_points, "field 'btnKnowledgePoints'", Button.class);
    view2131558630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lastQuestionBtn, "field 'lastQuestionBtn' and method 'onViewClicked'");
    target.lastQuestionBtn = Utils.castView(view, R.id.lastQuestionBtn, "field 'lastQuestionBtn'", Button.class);
    view2131558629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crossPaperBtn, "field 'crossPaperBtn' and method 'onViewClicked'");
    target.crossPaperBtn = Utils.castView(view, R.id.crossPaperBtn, "field 'crossPaperBtn'", Button.class);
    view2131558633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextQuestionBtn, "field 'nextQuestionBtn' and method 'onViewClicked'");
    target.nextQuestionBtn = Utils.castView(view, R.id.nextQuestionBtn, "field 'nextQuestionBtn'", Button.class);
    view2131558635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Reaching this line means every required view was found. A failure earlier leaves the
    // activity with only the fields bound up to that point.
    target.tvLastTestTips = Utils.findRequiredViewAsType(source, R.id.tv_last_test_tips, "field 'tvLastTestTips'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing the stored target first means that a repeated call sees null and throws rather than
    // running the cleanup again.
    CaseAnalyseXFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no view references, and any code that touches
    // these fields afterwards gets null.
    target.tvQuestionType = null;
    target.answerListView = null;
    target.tvAnswerTip = null;
    target.photoImg = null;
    target.correctImg = null;
    target.correctAnswerText = null;
    target.correctResolveText = null;
    target.answerResolveRtLayout = null;
    target.titleText = null;
    target.titleLeftText = null;
    target.titleRightText = null;
    target.titleLayout = null;
    target.secondTitleText = null;
    target.tvTestCount = null;
    target.tvTestContent = null;
    target.etAnswer = null;
    target.btnSoundRecording = null;
    target.tvAnswerAnalyse = null;
    target.llAnswerAnalyse = null;
    target.btnLookAnalyse = null;
    target.tvNextTestTips = null;
    target.btnKnowledgePoints = null;
    target.lastQuestionBtn = null;
    target.crossPaperBtn = null;
    target.nextQuestionBtn = null;
    target.tvLastTestTips = null;

    // Each listener closes over the activity, so it is detached from its button before the button
    // reference here is also dropped.
    view2131558623.setOnClickListener(null);
    view2131558623 = null;
    view2131558630.setOnClickListener(null);
    view2131558630 = null;
    view2131558629.setOnClickListener(null);
    view2131558629 = null;
    view2131558633.setOnClickListener(null);
    view2131558633 = null;
    view2131558635.setOnClickListener(null);
    view2131558635 = null;
  }
}
