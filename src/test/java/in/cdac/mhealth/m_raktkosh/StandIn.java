package in.cdac.mhealth.m_raktkosh;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPausedLooper;

import stubs.BloodBankServer;

/** Starts the stand-in server of stubs/ once, on the port that R.string.service_ip names. */
@SuppressWarnings("unchecked")
public final class StandIn {

    private static BloodBankServer server;

    private StandIn() {
    }

    /**
     * Starts the server once, and makes AsyncTasks run their background work at once on the
     * calling thread, so that a test controls when their results come.
     */
    public static synchronized BloodBankServer start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        if (server == null) {
            server = new BloodBankServer("stubs/data.json");
            server.start(BloodBankServer.DEFAULT_PORT);
        }
        return server;
    }

    /** Runs the main looper's messages until the condition holds (Volley answers on its own threads). */
    public static void until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Sets the device's location fix. */
    public static void locateAt(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** A finger put down on the view, as before a user's own choice in a spinner. */
    public static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * In an open state/district panel: the user picks a state, waits for its districts, picks one
     * and searches.
     */
    public static void searchStateDistrict(View page, int state, int districts, int district) throws Exception {
        Spinner states = (Spinner) page.findViewById(R.id.state);
        Spinner districtList = (Spinner) page.findViewById(R.id.dist);
        touch(states);
        states.setSelection(state);
        until(() -> districtList.getAdapter() != null && districtList.getAdapter().getCount() == districts);
        districtList.setSelection(district);
        page.findViewById(R.id.btnSearch).performClick();
    }

    /** A list's row, bound to its item. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text that a list's row shows in the view of the given id. */
    public static String rowText(RecyclerView list, int position, int viewId) {
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }

    /**
     * The search tabs wait for the state list in a nested Looper.loop() that, on a device, ends
     * when a message throws. Robolectric's paused main looper instead stays crashed after such a
     * throw; while the returned watch runs, it is put back to paused at once, so that the nested
     * loop returns as on a device. Close the watch at the end of the test.
     */
    public static AutoCloseable nestedLoopsEnd() throws Exception {
        ShadowPausedLooper.setIgnoreUncaughtExceptions(true);
        Field serviceField = ShadowPausedLooper.class.getDeclaredField("looperControlService");
        serviceField.setAccessible(true);
        Object service = serviceField.get(Shadow.extract(Looper.getMainLooper()));
        Field state = field(service, "state");
        Object lock = field(service, "lock").get(service);
        BlockingQueue<Object> control = (BlockingQueue<Object>) field(service, "controlQueue").get(service);
        Object crashed = enumValue(state.getType(), "CRASHED");
        Object paused = enumValue(state.getType(), "PAUSED");
        Method task = Class.forName(service.getClass().getName() + "$PropagatingRunnableFuture", true,
                service.getClass().getClassLoader()).getDeclaredMethod("create", Runnable.class, boolean.class);
        task.setAccessible(true);
        Runnable unpause = () -> {
            synchronized (lock) {
                try {
                    state.set(service, paused);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        AtomicBoolean watching = new AtomicBoolean(true);
        Thread watch = new Thread(() -> {
            try {
                while (watching.get()) {
                    if (state.get(service) == crashed && control.isEmpty()) {
                        control.add(task.invoke(null, unpause, false));
                    }
                    Thread.sleep(2);
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        watch.setDaemon(true);
        watch.start();
        return () -> {
            watching.set(false);
            watch.join();
            ShadowPausedLooper.setIgnoreUncaughtExceptions(false);
        };
    }

    private static Field field(Object owner, String name) throws NoSuchFieldException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class<?> type, String name) {
        return Enum.valueOf((Class) type, name);
    }

    /**
     * Opens a screen while the background work it starts is held back, as with a slow server:
     * fails if opening waited for that work, then lets it run and delivers its result.
     */
    public static <T> T openBeforeItsFetch(Supplier<T> open) throws Exception {
        AtomicReference<Runnable> held = new AtomicReference<>();
        ShadowPausedAsyncTask.overrideExecutor(work -> {
            held.set(work);
            // a screen that waits gets its work run here, a while later, so that the test ends
            new Thread(() -> {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                if (held.getAndSet(null) != null) {
                    work.run();
                }
            }).start();
        });
        T screen = open.get();
        Runnable work = held.getAndSet(null);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        if (work == null) {
            throw new AssertionError("opening waited for the background work");
        }
        work.run();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Waits for the task's background work, then runs its onPostExecute on the main looper. */
    public static void finish(AsyncTask<?, ?, ?> task) throws Exception {
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
