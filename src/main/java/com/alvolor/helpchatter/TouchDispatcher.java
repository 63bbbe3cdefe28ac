package com.alvolor.helpchatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.DragStartHelper;

import com.alvolor.wordxbeachandroid.fragments.LetterDishFragment;

/**
 * One listener class serves many views. Kind picks the handler, and target is cast to the type
 * that case expects. A kind paired with the wrong target throws ClassCastException on the first
 * touch.
 */
public final class TouchDispatcher
  implements View.OnTouchListener
{
  public final int kind;
  public final Object target;
  
  public TouchDispatcher(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
  
  @Override
  public final boolean onTouch(View view, MotionEvent event)
  {
    switch (kind)
    {
    case 6: 
      return ((DragStartHelper)target).onTouch(view, event);
    case 7: 
      // Swap the send icon while pressed, only when there is text to send
      String text = ((HelpchatterActivity)target).chatInput.getText().toString();
      // Text made only of whitespace counts as empty, so the icon is left unchanged.
      if ((!text.isEmpty()) && (!text.trim().isEmpty()))
      {
        // Release restores the normal icon and a press sets the pressed icon.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
          ((HelpchatterActivity)target).sendButton.setImageResource(R.drawable.icon_send_n);
          return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          ((HelpchatterActivity)target).sendButton.setImageResource(R.drawable.icon_send);
        }
      }
      // Returning false leaves the event to the view, so the send button still gets its normal
      // click handling.
      return false;
    case 8: 
      return LetterDishFragment.onLetterDishTouch((LetterDishFragment)target, view, event);
    }
    // The kinds on ad SDKs' views, and those whose handlers the title fragments and CollectionAdapter
    // now register themselves, are in TouchDispatcherInternals, out of the build.
    return false;
  }
}
