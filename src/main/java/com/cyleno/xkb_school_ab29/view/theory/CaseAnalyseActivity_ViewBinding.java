/*
 * Binds the views of a CaseAnalyseActivity to its fields with ButterKnife. The constructor finds
 * each view by resource id under a root view, casts it and assigns it to the activity. Five
 * buttons are also stored here and given a debouncing click listener that forwards each click to
 * the activity's onViewClicked. unbind reverses all of this by clearing the activity's fields and
 * the listeners, and it may run only once per binding.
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

public class CaseAnalyseActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, set by the constructor and cleared by unbind, so null here means the
   * bindings are already gone.
   */
  private CaseAnalyseActivity target;

  /**
   * These five fields each keep one clickable button from the constructor so that unbind can later
   * detach its click listener.
   */
  private View view2131558623;

  private View view2131558629;

  private View view2131558630;

  private View view2131558633;

  private View view2131558635;

  public CaseAnalyseActivity_ViewBinding(CaseAnalyseActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public CaseAnalyseActivity_ViewBinding(final CaseAnalyseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view by id under source and casts it to the given class. A missing
    // view or a wrong type fails at once with a message built from the quoted field description,
    // so a layout that drops an id breaks here rather than later.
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
    // Clickable buttons are found untyped first so the same view object can be cast into the field
    // and also stored for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_look_analyse, "field 'btnLookAnalyse' and method 'onViewClicked'");
    target.btnLookAnalyse = Utils.castView(view, R.id.btn_look_analyse, "field 'btnLookAnalyse'", Button.class);
    view2131558623 = view;
    // The debouncing listener ignores a click that arrives too soon after one it just handled, so
    // a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along so the one shared handler can tell which of the five
        // buttons fired.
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
    // If any required view above was missing, the constructor has already thrown, and the fields
    // assigned before that point stay set.
    target.tvLastTestTips = Utils.findRequiredViewAsType(source, R.id.tv_last_test_tips, "field 'tvLastTestTips'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before anything else, so a second call
    // finds null and throws instead of clearing twice.
    CaseAnalyseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the activity's references to the view tree. Any later use of them
    // through the activity meets null.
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

    // The anonymous listeners capture the activity, so each is removed from its button. The stored
    // views are then nulled so this binding keeps no views either.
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
