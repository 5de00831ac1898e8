/*
 * Binds the signature screen's text box and word-count label: inject first lets the base title bar
 * binding run, then looks up each view by id and casts it into its field, and reset clears the
 * base fields before nulling both of these.
 */
package com.melsarex.okaa;

import android.view.View;

import butterknife.ButterKnife;

public class PersonSignActivity$$ViewInjector<T extends com.melsarex.okaa.PersonSignActivity> extends com.melsarex.okaa.activity.base.TitleBarActivity$$ViewInjector<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    // findRequiredView throws when the id is absent from the source, so the layout must contain
    // both views.
    view = finder.findRequiredView(source, R.id.feedback_edit, "field 'feedbackEdit'");
    target.feedbackEdit = finder.castView(view, R.id.feedback_edit, "field 'feedbackEdit'");
    view = finder.findRequiredView(source, R.id.tv_tweet_pub_number_words, "field 'tvTweetPubNumberWords'");
    target.tvTweetPubNumberWords = finder.castView(view, R.id.tv_tweet_pub_number_words, "field 'tvTweetPubNumberWords'");
  }

  @Override
  public void reset(T target) {
    super.reset(target);
    target.feedbackEdit = null;
    target.tvTweetPubNumberWords = null;
  }
}
