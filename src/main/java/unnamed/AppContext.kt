package unnamed

import android.content.res.Resources

/**
 * The app's resources, set by UserCommonApp at start.
 */
object AppContext {

    var resources: Resources? = null
}
