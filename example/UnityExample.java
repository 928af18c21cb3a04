/*
 * The start: plays Unity's part under Robolectric. It starts the launcher activity, then makes the
 * calls the game's C# makes through AndroidJavaClass / AndroidJavaObject, one a line from a calls
 * file (-Dcalls, default example/calls.txt), and prints each return value; UnitySendMessage lines
 * come from the Unity stand-in. Line form: class | object | method | arguments..., where object is
 * static, INSTANCE (a Kotlin object), new (one object per class, kept) or the name of the static
 * method that returns it, or $name: a value kept by an earlier line "$name = class | ..."; method
 * <init> makes a new object. An argument @activity is UnityPlayer.currentActivity; @callback answers
 * a callback interface with an object that prints each call it gets, as an AndroidJavaProxy would;
 * $name passes a kept value and ${name} puts it into a text; INSTANCE is a Kotlin object; null,
 * numbers, enum constants, JSON lists, [] (an empty array) and URIs are converted for the method's parameter types.
 * The device's part: the ActivityManager reports this machine's memory; MetaMask is installed; the
 * browser (example/standin/Browser.kt) opens pages at the stand-in server (stubs/standin), started
 * here, and hands redirects back; wallet links go to the wallet app stand-in. A line "restart" ends the
 * app's process: the calls after it run in a new one, on the app's files kept from the last.
 * The user's part, on the screen in front (the app's latest started activity, with its shown dialogs):
 * "tap <id name>" clicks a view, "type <id name> | <text>" sets an EditText's text, "screen <name>"
 * prints the shown texts and saves the screen's picture as target/<name>.png; "page <json>" is the
 * dApp browser's page sending that request (standin.Page prints the answers the app runs in it).
 */
import android.app.ActivityManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import standin.Browser;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.time.Duration;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

public class UnityExample {
    public static void main(String[] args) throws Exception {
        if (System.getProperty("section") != null) {
            Result result = JUnitCore.runClasses(Game.class);
            for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
            System.exit(result.wasSuccessful() ? 0 : 1);
        }
        String calls = System.getProperty("calls", "example/calls.txt");
        int sections = (int) Files.readAllLines(Paths.get(calls)).stream().filter(l -> l.trim().equals("restart")).count() + 1;
        Path appData = Files.createTempDirectory("app-data");
        // The outside services outlive the app's process: the stand-in runs here, with the manifest's ids.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")));
        new StandInServer(meta(manifest, "project_id"), meta(manifest, "project_client_key"), meta(manifest, "app_id")).start();
        for (int section = 0; section < sections; section++) {
            if (section > 0) System.out.println("--- restart ---");
            Process process = new ProcessBuilder("java", "-Drobolectric.usePreinstrumentedJars=false", "-Dcalls=" + calls,
                    "-Dsection=" + section, "-DappData=" + appData, "-cp", System.getProperty("java.class.path"), "UnityExample")
                    .inheritIO().start();
            if (process.waitFor() != 0) System.exit(1);
        }
        System.exit(0);
    }

    private static String meta(String manifest, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"particle\\.network\\." + key + "\"\\s+android:value=\"([^\"]*)\"").matcher(manifest);
        if (!m.find()) throw new IllegalStateException("no meta-data " + key);
        return m.group(1);
    }

    /** The app's files outlive its process: copied in before the app starts and out after it ends. */
    private static void copy(Path from, Path to) throws java.io.IOException {
        if (!Files.exists(from)) return;
        try (java.util.stream.Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(target);
                else Files.copy(file, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = standin.Page.class)
    public static class Game {
        private final Map<String, Object> objects = new HashMap<>();
        private final Map<String, Object> values = new HashMap<>();

        @Test
        public void play() throws Exception {
            System.setOut(new PrintStream(OUT, true));
            Application app = RuntimeEnvironment.getApplication();
            Path appData = Paths.get(System.getProperty("appData")), dataDir = app.getDataDir().toPath();
            copy(appData, dataDir);
            Browser.start(app, new Intent(app, UnityPlayerActivity.class));
            device(app);
            int section = 0, mine = Integer.parseInt(System.getProperty("section"));
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
                if (line.trim().equals("restart")) section++;
                if (section != mine || line.isBlank() || line.startsWith("#") || line.trim().equals("restart")) continue;
                System.out.println("> " + line.trim());
                String keep = line.matches("\\s*\\$\\w+\\s*=.*") ? line.substring(0, line.indexOf('=')).trim() : null;
                List<String> parts = Arrays.asList(line.substring(line.indexOf('=') + 1).split("\\s*\\|\\s*", -1));
                if (keep == null) parts = Arrays.asList(line.split("\\s*\\|\\s*", -1));
                try {
                    Object value = line.matches("\\s*((tap|type|pull|screen)\\s+\\w+.*|page\\s+.*|back\\s*)") ? user(app, (String) argument(String.class, line.trim()))
                            : call(parts.get(0).trim(), parts.get(1), parts.get(2), parts.subList(3, parts.size()));
                    if (keep != null) values.put(keep, value);
                    if (value != NOTHING) System.out.println("= " + value);
                } catch (Throwable e) {
                    Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                    System.out.println("! " + cause);
                }
                settle(app);
            }
            android.app.QueuedWork.waitToFinish();
            copy(dataDir, appData);
        }

        private static final Object NOTHING = new Object();

        /** Standard output, counting what is printed so that settle sees when answers stop. */
        private static final Counting OUT = new Counting();

        private static class Counting extends java.io.FilterOutputStream {
            volatile long count;

            Counting() { super(new java.io.FileOutputStream(java.io.FileDescriptor.out)); }

            @Override
            public void write(int b) throws java.io.IOException { count++; out.write(b); }
        }

        private Object call(String className, String object, String name, List<String> args) throws Exception {
            Class<?> type = Class.forName(className);
            if (name.equals("<init>")) {
                for (Constructor<?> constructor : type.getConstructors()) {
                    Object[] values = arguments(constructor.getParameterTypes(), args);
                    if (values != null) return constructor.newInstance(values);
                }
                throw new NoSuchMethodException(className + " constructor with " + args.size() + " arguments");
            }
            Object target;
            if (object.equals("static")) target = null;
            else if (object.equals("INSTANCE")) target = type.getField("INSTANCE").get(null);
            else if (object.equals("new")) target = objects.computeIfAbsent(className, k -> newObject(type));
            else if (object.startsWith("$")) target = values.get(object);
            else target = type.getMethod(object).invoke(null);
            for (Method method : type.getMethods()) {
                if (!method.getName().equals(name) || (target == null && !Modifier.isStatic(method.getModifiers()))) continue;
                Object[] values = arguments(method.getParameterTypes(), args);
                if (values == null) continue;
                Object value = method.invoke(target, values);
                return method.getReturnType() == void.class ? NOTHING : value;
            }
            throw new NoSuchMethodException(className + "." + name + " with " + args.size() + " arguments");
        }

        private static Object newObject(Class<?> type) {
            try {
                return type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        /** The arguments for these parameter types, or null when the text does not fit them. */
        private Object[] arguments(Class<?>[] types, List<String> args) {
            if (types.length != args.size()) return null;
            Object[] values = new Object[types.length];
            try {
                for (int i = 0; i < types.length; i++) values[i] = argument(types[i], args.get(i));
            } catch (RuntimeException e) {
                return null;
            }
            return values;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private Object argument(Class<?> type, String given) {
            if (given.matches("\\$\\w+")) return type.cast(values.get(given));
            String text = given;
            for (Map.Entry<String, Object> value : values.entrySet())
                text = text.replace("${" + value.getKey().substring(1) + "}", String.valueOf(value.getValue()));
            return convert(type, text);
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Object convert(Class<?> type, String text) {
            if (text.equals("@activity")) return UnityPlayer.currentActivity;
            if (text.equals("@callback")) {
                if (!type.isInterface()) throw new IllegalArgumentException(type + " is no interface");
                return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(text, a);
                    System.out.println("callback " + type.getSimpleName() + "." + method.getName() + " " + Arrays.toString(a));
                    return null;
                });
            }
            if (text.equals("null") && !type.isPrimitive()) return null;
            if (type.isEnum()) return Enum.valueOf((Class) type, text);
            if (text.equals("INSTANCE")) {
                try {
                    return type.getField("INSTANCE").get(null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            if (type == int.class || type == Integer.class) return Integer.parseInt(text);
            if (type == long.class || type == Long.class) return Long.parseLong(text);
            if (type == boolean.class || type == Boolean.class) {
                if (!text.equals("true") && !text.equals("false")) throw new IllegalArgumentException(text);
                return Boolean.parseBoolean(text);
            }
            if (type == float.class) return Float.parseFloat(text);
            if (type == double.class) return Double.parseDouble(text);
            if (type == java.math.BigDecimal.class) return new java.math.BigDecimal(text);
            if (type == Uri.class) return Uri.parse(text);
            if (type == List.class) return new Gson().fromJson(text, List.class);
            if (type == Map.class) return new Gson().fromJson(text, Map.class);
            if (type.isArray() && text.equals("[]")) return java.lang.reflect.Array.newInstance(type.getComponentType(), 0);
            if (type == String.class || type == Object.class) return text;
            throw new IllegalArgumentException(type + " from text");
        }

        /** The user's part on the screen in front: tap, pull or type into a view by its id name, look at the screen, or go back. */
        private static Object user(Application app, String line) throws java.io.IOException {
            // A user acts at a human pace: a second passes before each action.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Activity front = Browser.getFront();
            if (line.startsWith("page ")) {
                standin.Page.post(front, line.substring(5).trim());
                shadowOf(Looper.getMainLooper()).idle();
                return NOTHING;
            }
            if (line.equals("back")) {
                front.onBackPressed();
                shadowOf(Looper.getMainLooper()).idle();
                return NOTHING;
            }
            String[] words = line.split("\\s+", 2), rest = words[1].split("\\s*\\|\\s*", 2);
            List<View> windows = new ArrayList<>();
            windows.add(front.getWindow().getDecorView());
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                Context owner = dialog.getContext();
                while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
                if (owner == front && dialog.isShowing() && !windows.contains(dialog.getWindow().getDecorView())) windows.add(dialog.getWindow().getDecorView());
            }
            if (words[0].equals("screen")) return screen(windows, rest[0]);
            int id = app.getResources().getIdentifier(rest[0], "id", app.getPackageName());
            String text = words[0].equals("tap") && rest.length > 1 ? rest[1] : null;
            View view = null;
            for (int i = windows.size() - 1; i >= 0 && view == null; i--) view = find(windows.get(i), id, text);
            // A row out of sight: the user scrolls the lists down to it.
            for (int i = windows.size() - 1; i >= 0 && view == null && text != null; i--) view = scrolled(windows.get(i), windows.get(i), id, text);
            if (view == null) throw new IllegalArgumentException("no view " + line.substring(words[0].length()).trim() + " on " + front.getClass().getSimpleName());
            // A text picks one row of a list (or one title of a strip); the tap lands on the row that holds it.
            if (text != null && titled(view, text) != null) view = titled(view, text);
            if (text != null) while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
            if (words[0].equals("tap")) view.performClick();
            else if (words[0].equals("pull")) pull(view);
            else ((EditText) view).setText(rest[1]);
            shadowOf(Looper.getMainLooper()).idle();
            return NOTHING;
        }

        /** The first view of that id in the window that shows the text, when one is given. */
        private static View find(View root, int id, String text) {
            if (root.getId() == id && (text == null || shows(root instanceof TextView ? root : row(root), text))) return root;
            if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) return found;
            }
            return null;
        }

        /** Scrolls each list in the view row by row until the window shows the view of that id and text. */
        private static View scrolled(View window, View root, int id, String text) {
            View view = null;
            if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null)
                for (int p = 0; view == null && p < ((RecyclerView) root).getAdapter().getItemCount(); p++) {
                    ((RecyclerView) root).scrollToPosition(p);
                    shadowOf(Looper.getMainLooper()).idle();
                    view = find(window, id, text);
                }
            if (root instanceof ViewGroup) for (int i = 0; view == null && i < ((ViewGroup) root).getChildCount(); i++) view = scrolled(window, ((ViewGroup) root).getChildAt(i), id, text);
            return view;
        }

        /** A view's list row: its ancestor whose parent is the list. */
        private static View row(View view) {
            while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
            return view;
        }

        /** The text view inside the view that shows the text, or null. */
        private static View titled(View view, String text) {
            if (view instanceof TextView) return ((TextView) view).getText().toString().equals(text) ? view : null;
            View found = null;
            if (view instanceof ViewGroup) for (int i = 0; found == null && i < ((ViewGroup) view).getChildCount(); i++) found = titled(((ViewGroup) view).getChildAt(i), text);
            return found;
        }

        /** Whether the view or one inside it shows the text. */
        private static boolean shows(View view, String text) {
            if (view instanceof TextView) return ((TextView) view).getText().toString().equals(text);
            if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            return false;
        }

        /** A finger on the view's top drags it 400 px down in steps of 16 ms, then lets go. */
        private static void pull(View view) {
            long down = SystemClock.uptimeMillis();
            float x = view.getWidth() / 2f;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 1, 0));
            for (int step = 1; step <= 20; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, 1 + step * 20, 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 401, 0));
        }

        /** Prints the shown texts of the windows, back to front, and saves their picture as target/<name>.png. */
        private static String screen(List<View> windows, String name) throws java.io.IOException {
            View decor = windows.get(0);
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Rect place = new Rect();
            for (View window : windows) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), place);
                canvas.save();
                canvas.translate(place.left, place.top);
                window.draw(canvas);
                canvas.restore();
                texts(window);
            }
            Path file = Paths.get("target", name + ".png");
            try (java.io.OutputStream out = Files.newOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.toString();
        }

        private static void texts(View view) {
            if (!view.isShown()) return;
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
                if (shown != null && shown.length() > 0) System.out.println("  " + shown.toString().replace('\n', ' '));
            }
            if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }

        /** The device's part: this machine's memory; MetaMask installed; outside wallet apps open their links. */
        private static void device(Application app) throws java.io.IOException {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
                String[] field = line.split("\\s+");
                if (field[0].equals("MemTotal:")) info.totalMem = Long.parseLong(field[1]) * 1024;
                if (field[0].equals("MemAvailable:")) info.availMem = Long.parseLong(field[1]) * 1024;
            }
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
            PackageInfo metaMask = new PackageInfo();
            metaMask.packageName = "io.metamask";
            shadowOf(app.getPackageManager()).installPackage(metaMask);
        }

        /** Runs the main looper and the browser until the app's answers stop coming (background work replies later). */
        private static void settle(Application app) throws InterruptedException {
            long printed = OUT.count, quietSince = System.currentTimeMillis(), end = quietSince + 20000;
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 400) {
                shadowOf(Looper.getMainLooper()).idle();
                boolean followed = Browser.follow(app);
                Thread.sleep(50);
                if (followed || OUT.count != printed) {
                    printed = OUT.count;
                    quietSince = System.currentTimeMillis();
                }
            }
        }
    }
}
