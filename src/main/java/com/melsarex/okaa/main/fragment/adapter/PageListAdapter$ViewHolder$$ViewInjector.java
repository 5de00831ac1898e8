/*
 * Binds the views of one PageListAdapter row to its holder: inject looks up four ids in the
 * inflated row and stores them in the holder's fields, and reset clears the same four fields back
 * to null.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;
import com.melsarex.okaa.widget.ChildViewGroup;

public class PageListAdapter$ViewHolder$$ViewInjector<T extends PageListAdapter.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView fails with the quoted field description when an id is absent, so the row
    // layout must hold all four ids; an explicit cast throws ClassCastException if a view has
    // another class.
    View view = (View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = ((TextView)finder.castView(view, R.id.tv_title, "field 'tvTitle'"));
    view = (View)finder.findRequiredView(source, R.id.cv_big, "field 'cvBig'");
    target.cvBig = ((ChildViewGroup)finder.castView(view, R.id.cv_big, "field 'cvBig'"));
    view = (View)finder.findRequiredView(source, R.id.cv_small, "field 'cvSmall'");
    target.cvSmall = ((ChildViewGroup)finder.castView(view, R.id.cv_small, "field 'cvSmall'"));
    view = (View)finder.findRequiredView(source, R.id.cv_small_other, "field 'cvSmallOther'");
    target.cvSmallOther = ((ChildViewGroup)finder.castView(view, R.id.cv_small_other, "field 'cvSmallOther'"));
  }
  
  @Override
  public void reset(T target)
  {
    target.tvTitle = null;
    target.cvBig = null;
    target.cvSmall = null;
    target.cvSmallOther = null;
  }
}
