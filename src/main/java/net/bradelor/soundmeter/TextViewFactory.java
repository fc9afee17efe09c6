/*
 * Builds each TextView the level switcher swaps in, with centred white text at size 20; setFactory
 * makes the switcher call it for both of its children.
 */
package net.bradelor.soundmeter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class TextViewFactory implements ViewSwitcher.ViewFactory {
    final SoundAct activity;

    TextViewFactory(SoundAct a) {this.activity = a;}
  
    @Override
    public View makeView() {
      TextView textView = new TextView(activity);
      textView.setGravity(Gravity.CENTER);
      textView.setTextSize(20);
      textView.setTextColor(Color.parseColor("#ffffff"));
      return textView;
    }
}
