/*
 * Scrolls the result list back to the top and plays a 150 ms animation on its first visible child;
 * an exception from the animation, such as an empty list having no child, is caught and printed.
 */
package net.bradelor.dic;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import net.bradelor.R;

class ScrollAnimRunnable implements Runnable {
  final TranslateTask task;

  ScrollAnimRunnable(TranslateTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.activity.resultList.smoothScrollToPosition(0);
    Animation top = AnimationUtils.loadAnimation(task.activity, R.anim.rail);
    top.setDuration(150L);
    try { task.activity.resultList.getChildAt(0).startAnimation(top); }
    catch (Exception e) { e.printStackTrace(); }
    top.getDuration();
  }
}
