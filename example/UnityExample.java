/*
 * The start: plays Unity's part under Robolectric. It starts the launcher activity, then makes the
 * calls the game's C# makes through AndroidJavaClass / AndroidJavaObject, one a line from a calls
 * file (-Dcalls, default example/calls.txt), and prints each return value; UnitySendMessage lines
 * come from the Unity stand-in. Line form: class | object | method | arguments..., where object is
 * static, INSTANCE (a Kotlin object), new (one object per class, kept) or the name of the static
 * method that returns it. An argument @activity is UnityPlayer.currentActivity; @callback answers a
 * callback interface with an object that prints each call it gets, as an AndroidJavaProxy would.
 * As the device would, the ActivityManager reports this machine's memory. A line "restart" ends the
 * app's process: the calls after it run in a new one, on the app's files kept from the last.
 */
import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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
        for (int section = 0; section < sections; section++) {
            if (section > 0) System.out.println("--- restart ---");
            Process process = new ProcessBuilder("java", "-Drobolectric.usePreinstrumentedJars=false", "-Dcalls=" + calls,
                    "-Dsection=" + section, "-DappData=" + appData, "-cp", System.getProperty("java.class.path"), "UnityExample")
                    .inheritIO().start();
            if (process.waitFor() != 0) System.exit(1);
        }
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
    public static class Game {
        private final Map<String, Object> objects = new HashMap<>();

        @Test
        public void play() throws Exception {
            System.setOut(new PrintStream(OUT, true));
            Path appData = Paths.get(System.getProperty("appData")), dataDir = RuntimeEnvironment.getApplication().getDataDir().toPath();
            copy(appData, dataDir);
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            deviceMemory();
            int section = 0, mine = Integer.parseInt(System.getProperty("section"));
            for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
                if (line.trim().equals("restart")) section++;
                if (section != mine || line.isBlank() || line.startsWith("#") || line.trim().equals("restart")) continue;
                List<String> parts = Arrays.asList(line.split("\\s*\\|\\s*", -1));
                System.out.println("> " + line.trim());
                try {
                    Object value = call(parts.get(0).trim(), parts.get(1), parts.get(2), parts.subList(3, parts.size()));
                    if (value != NOTHING) System.out.println("= " + value);
                } catch (Throwable e) {
                    Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                    System.out.println("! " + cause);
                }
                settle();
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
            Object target;
            if (object.equals("static")) target = null;
            else if (object.equals("INSTANCE")) target = type.getField("INSTANCE").get(null);
            else if (object.equals("new")) target = objects.computeIfAbsent(className, k -> newObject(type));
            else target = type.getMethod(object).invoke(null);
            for (Method method : type.getMethods()) {
                if (!method.getName().equals(name) || method.getParameterCount() != args.size()
                        || (target == null) != Modifier.isStatic(method.getModifiers())) continue;
                Class<?>[] params = method.getParameterTypes();
                Object[] values = new Object[params.length];
                for (int i = 0; i < params.length; i++) values[i] = argument(params[i], args.get(i));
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

        private static Object argument(Class<?> type, String text) {
            if (text.equals("@activity")) return UnityPlayer.currentActivity;
            if (text.equals("@callback")) {
                return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, a) -> {
                    if (method.getDeclaringClass() == Object.class) return method.invoke(text, a);
                    System.out.println("callback " + type.getSimpleName() + "." + method.getName() + " " + Arrays.toString(a));
                    return null;
                });
            }
            if (type == int.class) return Integer.parseInt(text);
            if (type == long.class) return Long.parseLong(text);
            if (type == boolean.class) return Boolean.parseBoolean(text);
            if (type == float.class) return Float.parseFloat(text);
            if (type == double.class) return Double.parseDouble(text);
            return text;
        }

        /** The device's part: the ActivityManager reports this machine's memory, from /proc/meminfo. */
        private static void deviceMemory() throws java.io.IOException {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
                String[] field = line.split("\\s+");
                if (field[0].equals("MemTotal:")) info.totalMem = Long.parseLong(field[1]) * 1024;
                if (field[0].equals("MemAvailable:")) info.availMem = Long.parseLong(field[1]) * 1024;
            }
            shadowOf((ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        }

        /** Runs the main looper until the app's answers stop coming (background work replies later). */
        private static void settle() throws InterruptedException {
            long printed = OUT.count, quietSince = System.currentTimeMillis(), end = quietSince + 15000;
            while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 400) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
                if (OUT.count != printed) {
                    printed = OUT.count;
                    quietSince = System.currentTimeMillis();
                }
            }
        }
    }
}
