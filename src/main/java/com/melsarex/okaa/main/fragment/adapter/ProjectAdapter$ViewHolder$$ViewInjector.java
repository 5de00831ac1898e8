/*
 * Binds a ProjectAdapter row's image and two text views to its holder: inject finds each id in the
 * row and casts it to the field's type, and reset nulls the three fields.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class ProjectAdapter$ViewHolder$$ViewInjector<T extends ProjectAdapter.ViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // A missing id makes findRequiredView fail with the quoted field description.
    View view = (View)finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv = ((ImageView)finder.castView(view, R.id.iv, "field 'iv'"));
    view = (View)finder.findRequiredView(source, R.id.tv_project_show, "field 'tvProjectShow'");
    target.tvProjectShow = ((TextView)finder.castView(view, R.id.tv_project_show, "field 'tvProjectShow'"));
    view = (View)finder.findRequiredView(source, R.id.tv_work_see, "field 'tvWorkSee'");
    target.tvWorkSee = ((TextView)finder.castView(view, R.id.tv_work_see, "field 'tvWorkSee'"));
  }
  
  @Override
  public void reset(T target)
  {
    target.iv = null;
    target.tvProjectShow = null;
    target.tvWorkSee = null;
  }
}
