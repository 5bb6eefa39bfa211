/*
 * Robolectric tests for four small parts: FactoryPools, DelayedStartRunnable, ForegroundLayout and
 * AppBarOffsetListener. Each test builds its own objects and shares no state with the others.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Pools;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.AppBarOffsetListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OtherPartsTest {
    /**
     * A minimal poolable whose state flag the pool sets on release and clears on acquire.
     */
    static class Item implements FactoryPools.Poolable {
        final PoolState.Default state = new PoolState.Default();

        @Override
        public PoolState getPoolState() {
            return state;
        }
    }

    @Test
    public void poolsCreateResetAndRefuseWhenFull() {
        Pools.Pool<List<String>> lists = FactoryPools.createListPool();
        List<String> list = lists.acquire();
        list.add("x");
        // Releasing the list clears it, and the next acquire hands back the same instance.
        assertTrue(lists.release(list));
        assertTrue(list.isEmpty());
        assertSame(list, lists.acquire());

        // With capacity 1, acquiring from the empty pool builds a new Item each time, so a and b
        // differ. Releasing a fills the only slot, so releasing b returns false.
        Pools.Pool<Item> pool = FactoryPools.createPool(1, Item::new);
        Item a = pool.acquire(), b = pool.acquire();
        assertNotSame(a, b);
        assertTrue(pool.release(a));
        assertTrue(a.state.released);
        assertFalse(pool.release(b));
        assertSame(a, pool.acquire());
        assertFalse(a.state.released);
    }

    @Test
    public void runnableMovesControllerToState3() {
        StateOwner owner = new StateOwner();
        // run() is called directly on the test thread, with no looper involved.
        new DelayedStartRunnable(owner).run();
        assertEquals(3, owner.controller.state);
    }

    /**
     * NATIVE graphics mode makes Robolectric actually draw pixels, so getPixel reads real colors.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void layoutDrawsForegroundByGravity() {
        ForegroundLayout layout = new ForegroundLayout(RuntimeEnvironment.getApplication());
        ShapeDrawable d = new ShapeDrawable();
        d.setIntrinsicWidth(40);
        d.setIntrinsicHeight(40);
        d.getPaint().setColor(Color.RED);
        layout.setForeground(d);
        layout.setForegroundGravity(Gravity.CENTER);
        layout.measure(makeMeasureSpec(200, EXACTLY), makeMeasureSpec(100, EXACTLY));
        layout.layout(0, 0, 200, 100);
        Bitmap bm = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bm));
        // A 40 by 40 drawable centered in 200 by 100 covers x 80 to 119 and y 30 to 69. So (81,
        // 31) is inside, while (78, 50) to its left and (100, 28) above stay transparent, which is
        // 0.
        assertEquals(Color.RED, bm.getPixel(100, 50));
        assertEquals(Color.RED, bm.getPixel(81, 31));
        assertEquals(0, bm.getPixel(78, 50));
        assertEquals(0, bm.getPixel(100, 28));
    }

    @Test
    public void listenerSetsAppBarOffsetToAnimatedValue() {
        // AppBarLayout needs a MaterialComponents theme, so the context wraps one.
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        CoordinatorLayout parent = new CoordinatorLayout(ctx);
        AppBarLayout bar = new AppBarLayout(ctx);
        bar.addView(new View(ctx), new AppBarLayout.LayoutParams(-1, 100));
        // The behavior is attached through the CoordinatorLayout params, and measure and layout
        // then place the bar at top 0.
        AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
        CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(-1, -2);
        lp.setBehavior(behavior);
        parent.addView(bar, lp);
        parent.measure(makeMeasureSpec(200, EXACTLY), makeMeasureSpec(400, EXACTLY));
        parent.layout(0, 0, 200, 400);
        ValueAnimator anim = ValueAnimator.ofInt(0, -60);
        anim.addUpdateListener(new AppBarOffsetListener(behavior, parent, bar));
        // setCurrentFraction calls the update listener right away. At fraction 1 the value is -60;
        // at 0.3 it lies between 0 and -60, shaped by the default interpolator. assertNotEquals
        // makes sure the offset really moved.
        for (float f : new float[]{0.3f, 1f}) {
            anim.setCurrentFraction(f);
            int value = (Integer) anim.getAnimatedValue();
            assertNotEquals(0, value);
            assertEquals(value, behavior.getTopAndBottomOffset());
            // The bar was laid out at top 0, so its top must equal the offset the listener
            // applied.
            assertEquals(value, bar.getTop());
        }
    }
}
