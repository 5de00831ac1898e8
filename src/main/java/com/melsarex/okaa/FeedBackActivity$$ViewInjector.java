/*
 * Binds the feedback screen's text field and submit button onto the target activity after the base
 * title-bar bindings, and clears them again on reset.
 */
package com.melsarex.okaa;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector;

public class FeedBackActivity$$ViewInjector<T extends FeedBackActivity> extends TitleBarActivity$$ViewInjector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // layout. castView converts the found view to the field's declared type.
        view = finder.findRequiredView(source, R.id.et_feedback_problem, "field 'etFeedbackProblem'");
        target.etFeedbackProblem = finder.castView(view, R.id.et_feedback_problem, "field 'etFeedbackProblem'");
        view = finder.findRequiredView(source, R.id.btn_complete, "field 'btnComplete'");
        target.btnComplete = finder.castView(view, R.id.btn_complete, "field 'btnComplete'");
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        target.etFeedbackProblem = null;
        target.btnComplete = null;
    }
}
