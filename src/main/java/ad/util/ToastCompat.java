/*
 * Shows a toast from any thread by posting the work to the main looper. It wraps the toast's
 * internal handler so that exceptions raised while the handler dispatches messages are swallowed.
 * The field lookups happen once, through reflection, in the static block.
 */
package ad.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastCompat {

  public static Field toastTnField;
  public static Field toastHandlerField;

  static {
    // If the fields cannot be found they stay null. The lookup in showSafeToast then throws and is
    // caught, and the toast is shown unwrapped.
    try {
      toastTnField = Toast.class.getDeclaredField("mTN");
      toastTnField.setAccessible(true);
      toastHandlerField = toastTnField.getType().getDeclaredField("mHandler");
      toastHandlerField.setAccessible(true);
    } catch (Exception ignored) {
    }
  }

  public static void showSafeToast(final Context context, final CharSequence text, final int duration) {
    if (context == null) {
      return;
    }
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        try {
          final Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
          // 替换 Toast 内部的 Handler，吞掉分发消息时抛出的异常
          try {
            final Object tn = toastTnField.get(toast);
            final Handler tnHandler = (Handler)toastHandlerField.get(tn);
            toastHandlerField.set(tn, new SafeToastHandler(tnHandler));
          } catch (Exception ignored) {
          }
          toast.show();
        } catch (Exception ignored) {
        }
      }
    });
  }

  /**
   * Created on the main thread, so its default constructor binds it to the main looper.
   * handleMessage forwards to the original handler.
   */
  public static class SafeToastHandler extends Handler {
    public Handler delegate;

    public SafeToastHandler(Handler delegate) {
      this.delegate = delegate;
    }

    @Override
    public void dispatchMessage(Message msg) {
      try {
        super.dispatchMessage(msg);
      } catch (Exception ignored) {
      }
    }

    @Override
    public void handleMessage(Message msg) {
      delegate.handleMessage(msg);
    }
  }
}
