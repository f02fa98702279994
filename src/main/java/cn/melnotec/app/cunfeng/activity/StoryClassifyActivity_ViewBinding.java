/*
 * Connects StoryClassifyActivity's view fields to the views in its layout. The one-argument
 * constructor searches the activity window's decor view. The two-argument constructor looks up
 * each id in the given source view and assigns the result to the matching package-private field.
 * unbind later sets all nine fields back to null.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.melnotec.app.cunfeng.R;

public class StoryClassifyActivity_ViewBinding implements Unbinder {
  private StoryClassifyActivity target;

  @UiThread
  public StoryClassifyActivity_ViewBinding(StoryClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StoryClassifyActivity_ViewBinding(StoryClassifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted field name goes into that error message.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    // line is typed as a plain View, so no class check is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.listenStoryTitle = Utils.findRequiredViewAsType(source, R.id.listen_story_title, "field 'listenStoryTitle'", ImageView.class);
    target.storyTitle = Utils.findRequiredViewAsType(source, R.id.story_title, "field 'storyTitle'", TextView.class);
    target.storyDes = Utils.findRequiredViewAsType(source, R.id.story_des, "field 'storyDes'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.listen_story_des = Utils.findRequiredViewAsType(source, R.id.listen_story_des, "field 'listen_story_des'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoryClassifyActivity target = this.target;
    // A second unbind call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.toolbarTitle = null;
    target.tvMessage = null;
    target.line = null;
    target.listenStoryTitle = null;
    target.storyTitle = null;
    target.storyDes = null;
    target.recycleView = null;
    target.listen_story_des = null;
  }
}
