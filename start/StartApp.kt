// The README's start: the backend stand-in on 127.0.0.1 and the app, through its launcher, in Robolectric (its host here).
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.mirolor.query.ui.activity.StartUpActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Runs as a JUnit test so that Robolectric hosts the app; it asserts nothing and only prints what
 * each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        // The port is 0 unless the backend.port system property is set, and 0 lets the system pick
        // a free port.
        val server = BackendServer.start(Integer.getInteger("backend.port", 0))
        val splash = Robolectric.buildActivity(StartUpActivity::class.java).setup().get()
        pass(1000)
        show("StartUpActivity", splash.window.decorView)
        pass(4000)
        // The Intent the splash started is built into an activity of the class it names, so the
        // next screen gets the same extras.
        val next = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // Sleeps in real time as well as idling the looper, so answers arriving on other threads
        // can be posted back and run.
        repeat(30) { Thread.sleep(100); pass(100) }
        show(main.javaClass.simpleName + (if (splash.isFinishing) " (splash closed)" else ""), main.window.decorView)
        ShadowDialog.getShownDialogs().forEach { show("Dialog", it.window!!.decorView) }
        server.stop()
    }

    private fun pass(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Prints the visible text of a view tree depth first. Views that are not visible are skipped
     * along with their children. A view whose class is named Banner is summed up by its child
     * count after its children.
     */
    private fun show(screen: String, root: View) {
        println("== $screen")
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) println("  " + v.text)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
            if (v.javaClass.simpleName == "Banner") println("  [banner: ${(v as ViewGroup).childCount} views]")
        }
        walk(root)
    }
}
