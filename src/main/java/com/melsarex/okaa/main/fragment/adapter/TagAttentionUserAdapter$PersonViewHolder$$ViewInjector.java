/*
 * Finds the single user image view in a TagAttentionUserAdapter item and stores it in the holder;
 * reset sets that field back to null.
 */
package com.melsarex.okaa.main.fragment.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melsarex.okaa.R;

public class TagAttentionUserAdapter$PersonViewHolder$$ViewInjector<T extends TagAttentionUserAdapter.PersonViewHolder>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // Fails, naming field 'iv_user', if the id is absent.
    View view = (View)finder.findRequiredView(source, R.id.iv_user, "field 'iv_user'");
    target.iv_user = ((ImageView)finder.castView(view, R.id.iv_user, "field 'iv_user'"));
  }
  
  @Override
  public void reset(T target)
  {
    target.iv_user = null;
  }
}
