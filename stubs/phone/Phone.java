import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The phone: a stand-in for the Android device, with Robolectric as the app's host. It starts the
 * shop server replacement and the licence stand-in, opens the manifest's launcher Activity and
 * follows the steps of the start command (see the README), printing after each one the Activity in
 * front and the texts it shows. Activities of the app open on top of each other and finish() brings
 * back the one below; an Intent for outside the app is printed, not followed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));

    @Test
    public void run() throws Exception {
        shopserver.ShopServer.start();
        shopserver.LicenceServer.start();
        // the phone's media player plays what it is given for a while (Robolectric fetches no media)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        settle();
        show("start");
        String file = System.getProperty("phone.steps", "");
        List<String> steps = file.isEmpty() ? new ArrayList<>() : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        for (String step : steps) {
            if (!step.trim().isEmpty()) {
                try {
                    step(step.trim());
                } catch (Exception e) {
                    events.add("step failed: " + e);
                }
                settle();
                show(step);
            }
        }
    }

    private Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    private void step(String step) throws Exception {
        String verb = step.substring(0, step.indexOf(':') < 0 ? step.length() : step.indexOf(':'));
        String arg = step.length() > verb.length() ? step.substring(verb.length() + 1) : "";
        Activity activity = front();
        switch (verb) {
            case "open": {
                String[] parts = arg.split(",");
                String app = RuntimeEnvironment.getApplication().getPackageName();
                String name = parts[0].startsWith(app) ? parts[0] : app + "." + parts[0];
                Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
                for (int i = 1; i < parts.length; i++) {
                    intent.putExtra(parts[i].substring(0, parts[i].indexOf('=')), parts[i].substring(parts[i].indexOf('=') + 1));
                }
                open(intent, -1);
                break;
            }
            case "tap": {
                // a touch lands on the clickable view under the middle of the one named, else on its
                // nearest clickable parent
                View view = arg.startsWith("\"") || id(arg) == 0 ? findText(root(), arg.replace("\"", "")) : under(find(arg));
                while (view != null && !view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                if (view == null) {
                    events.add("no text " + arg);
                } else {
                    // performClick calls the click listener directly, so unlike a real touch no
                    // MotionEvent is dispatched: OnTouchListeners, pressed states and gesture
                    // detectors see nothing.
                    view.performClick();
                }
                break;
            }
            case "type": {
                // setText replaces the whole text at once; TextWatchers fire once, but no key
                // events or input method take part as they would in real typing.
                View field = find(arg.substring(0, arg.indexOf('=')));
                if (field instanceof TextInputLayout) {
                    field = ((TextInputLayout) field).getEditText();
                }
                ((EditText) field).setText(arg.substring(arg.indexOf('=') + 1));
                break;
            }
            case "pull": {
                // the end of a user's pull: the spinner turns and the layout's listener is called
                SwipeRefreshLayout layout = (SwipeRefreshLayout) find(arg);
                // On SwipeRefreshLayout, setRefreshing(true) from code does not call the
                // OnRefreshListener; only a user's pull does. So the listener is read from the
                // private mListener field and called by hand.
                layout.setRefreshing(true);
                Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
                break;
            }
            case "menu":
                shadowOf(activity).clickMenuItem(id(arg));
                break;
            case "item": {
                View list = find(arg.substring(0, arg.indexOf('=')));
                if (list instanceof ViewGroup && ((ViewGroup) list).getChildAt(0) instanceof ViewPager) {
                    // a slider: its pages
                    list = ((ViewGroup) list).getChildAt(0);
                }
                int n = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
                if (list instanceof ViewPager) {
                    ((ViewPager) list).setCurrentItem(n, false);
                } else if (list instanceof Spinner) {
                    ((Spinner) list).setSelection(n);
                } else if (list instanceof AdapterView) {
                    AdapterView<?> adapterView = (AdapterView<?>) list;
                    adapterView.performItemClick(adapterView.getChildAt(n - adapterView.getFirstVisiblePosition()), n, adapterView.getItemIdAtPosition(n));
                } else if (list instanceof RecyclerView) {
                    RecyclerView recycler = (RecyclerView) list;
                    recycler.scrollToPosition(n);
                    shadowOf(Looper.getMainLooper()).idle();
                    View row = recycler.findViewHolderForAdapterPosition(n).itemView;
                    View target = row.isClickable() ? row : firstClickable(row);
                    (target == null ? row : target).performClick();
                }
                break;
            }
            case "back":
                // Calls onBackPressed on the front Activity itself. A device's back key goes first
                // to a showing dialog, which would be dismissed, and passes through onKeyDown and
                // onKeyUp.
                activity.onBackPressed();
                break;
            case "wait":
                break;
            case "shot": {
                View decor = activity.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
                decor.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(arg)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                break;
            }
            default:
                System.out.println("  unknown step " + step);
        }
    }

    private void open(Intent intent, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        String app = RuntimeEnvironment.getApplication().getPackageName();
        if (component == null || !component.getPackageName().equals(app)) {
            events.add("outside the app: " + intent);
            // The other app never appears: the front Activity is paused, stopped and restarted at
            // once, where a device would leave it stopped until the user comes back.
            if (front() != null) {
                // the user comes back from the other app
                stack.get(stack.size() - 1).pause().stop().restart().resume();
            }
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass().getName().equals(component.getClassName())) {
                    while (stack.size() > i) {
                        pop();
                    }
                    break;
                }
            }
        }
        if (front() != null) {
            // On a device the old Activity is paused, then the new one is created, started and
            // resumed, and only then is the old one stopped; here onStop runs before the new
            // onCreate.
            stack.get(stack.size() - 1).pause().stop();
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        requestCodes.add(requestCode);
        controller.setup();
    }

    private void pop() {
        ActivityController<? extends Activity> controller = stack.remove(stack.size() - 1);
        requestCodes.remove(requestCodes.size() - 1);
        controller.pause().stop().destroy();
    }

    /** Runs the main looper until the app's tasks, requests and started activities settle. */
    private void settle() throws Exception {
        int quiet = 0;
        for (int i = 0; i < 300 && quiet < 8; i++) {
            // the phone's clock goes on with the real one, so animations and delays run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (front() != null) {
                // a frame: drawing moves on what slides and scrolls
                front().getWindow().getDecorView().draw(frame);
            }
            boolean changed = false;
            ShadowActivity.IntentForResult next;
            while (front() != null && (next = shadowOf(front()).getNextStartedActivityForResult()) != null) {
                shadowOf(front()).getNextStartedActivity();
                open(next.intent, next.requestCode);
                changed = true;
            }
            for (int j = stack.size() - 1; j >= 0; j--) {
                Activity activity = stack.get(j).get();
                if (activity.isFinishing()) {
                    int code = requestCodes.get(j);
                    boolean top = j == stack.size() - 1;
                    ActivityController<? extends Activity> controller = stack.remove(j);
                    requestCodes.remove(j);
                    // The finished Activity is destroyed before the one below restarts, and the
                    // result reaches the caller while it is still stopped. A device delivers
                    // onActivityResult after onStart and just before onResume, and stops the
                    // finished one only after that.
                    controller.pause().stop().destroy();
                    if (j > 0 && code >= 0) {
                        ShadowActivity caller = shadowOf(stack.get(j - 1).get());
                        caller.receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    if (top && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    changed = true;
                }
            }
            for (Intent broadcast : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                events.add("broadcast: " + broadcast);
            }
            shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
            // Only the latest toast of each 50 ms tick is recorded, so earlier toasts shown within
            // the same tick are not reported.
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null) {
                events.add("toast: " + toast);
                ShadowToast.reset();
            }
            quiet = changed ? 0 : quiet + 1;
            Thread.sleep(50);
        }
    }

    private void show(String step) {
        Activity activity = front();
        System.out.println("> " + step);
        for (String event : events) {
            System.out.println("  " + event);
        }
        events.clear();
        if (activity == null) {
            System.out.println("  (the app has closed)");
            return;
        }
        System.out.println("  front: " + activity.getClass().getSimpleName());
        List<String> texts = new ArrayList<>();
        texts(root(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.add("[dialog]");
            texts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("  shows: " + String.join(" | ", texts));
    }

    private View root() {
        return front().getWindow().getDecorView();
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text.replace('\n', ' '));
            }
            if (((TextView) view).getError() != null) {
                out.add("(error: " + ((TextView) view).getError() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static View findText(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The clickable view under the middle of the given one (the page shown, on a pager), else the view itself. */
    private static View under(View view) {
        if (view.isClickable() || !(view instanceof ViewGroup)) {
            return view;
        }
        ViewGroup group = (ViewGroup) view;
        int x = group.getScrollX() + group.getWidth() / 2;
        int y = group.getScrollY() + group.getHeight() / 2;
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.isShown() && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                View found = under(child);
                if (found.isClickable()) {
                    return found;
                }
            }
        }
        return view;
    }

    private static View firstClickable(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.isShown() && child.isClickable()) {
                    return child;
                }
                View found = firstClickable(child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private int id(String name) {
        Activity activity = front();
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    private View find(String name) {
        View view = root().findViewById(id(name));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) {
            view = dialog.findViewById(id(name));
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + name + " in " + front().getClass().getSimpleName());
        }
        return view;
    }
}
