/*
 * Asks the system for whichever listed permissions are not yet granted and reports the ones still
 * denied through a single stored callback. requestPermissions stores the callback and either calls
 * it at once with an empty array, when nothing is missing, or starts a system request under a
 * fixed request code. The host activity must pass its onRequestPermissionsResult to this object,
 * which matches that code, collects the denied entries and clears the callback. Only one callback
 * is held, so a second request made before the first result arrives replaces the earlier callback.
 */
package app.config

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker

object PermissionHelper {

    private const val REQUEST_CODE = 1111222
    /**
     * Set on each request and cleared after it is invoked, so a stored callback runs at most once.
     */
    private var pendingCallback: ((deniedPermissions: Array<String?>?) -> Unit)? = null

    fun requestPermissions(
        activity: Activity,
        permissions: Array<String>,
        onComplete: ((deniedPermissions: Array<String?>?) -> Unit)?
    ) {
        doRequestPermissions(activity, permissions, onComplete)
    }


    private fun doRequestPermissions(
        activity: Activity,
        permissions: Array<String>,
        onComplete: ((deniedPermissions: Array<String?>?) -> Unit)?
    ) {
        pendingCallback = onComplete
        val deniedPermissions = getDeniedPermissions(activity, permissions)
        if (deniedPermissions.isEmpty()) {
            // 如果所有权限都已经被授予，直接回调空数组
            pendingCallback?.invoke(emptyArray<String?>())
            pendingCallback = null
        } else {
            // 检查并请求权限
            ActivityCompat.requestPermissions(activity, deniedPermissions, REQUEST_CODE)
        }
    }

    /**
     * Keeps only the entries whose check is not PERMISSION_GRANTED, in input order; an empty input
     * gives an empty array, which the caller treats as all granted.
     */
    private fun getDeniedPermissions(context: Context, permissions: Array<String>): Array<String> {
        val deniedPermissions = mutableListOf<String>()
        for (permission in permissions) {

            if (PermissionChecker.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                deniedPermissions.add(permission)
            }
        }
        return deniedPermissions.toTypedArray()
    }

    fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // A result with any other request code is ignored and leaves the pending callback in
        // place.
        if (requestCode == REQUEST_CODE) {
            val grantedList = mutableListOf<String>()
            val deniedList = mutableListOf<String>()
            // grantResults is read by the same index as permissions, so both arrays are expected
            // to have the same length.
            permissions.forEachIndexed { index, permission ->
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    grantedList.add(permission)
                } else {
                    deniedList.add(permission)
                }
            }
            // 回调处理结果
            pendingCallback?.invoke(deniedList.toTypedArray<String?>())
            pendingCallback = null
        }
    }


}
