/*
 * Reads phone identity details from TelephonyManager through a stateless object.
 * getDeviceIdOrAndroidId checks the SDK's user-agreement flag before touching the device id.
 * getOperatorType maps the SIM operator string to a small integer code.
 */
package app.ad.device

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.telephony.TelephonyManager
import com.welsatro.ad.WelsatroAdSdk

object PhoneUtils {
    /**
     * 获取设备ID，读取异常时改用android_id；用户未同意协议时返回空串
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getDeviceIdOrAndroidId(context: Context): String? {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val isAgreeUserAgreement = WelsatroAdSdk.isIsAgreeUserAgreement()
        // Without agreement it returns "" before any id is read, even though the telephony service
        // has already been fetched.
        if (!isAgreeUserAgreement) {
            return ""
        }
        var deviceId = ""
        try {
            // A null id or an ungranted READ_PHONE_STATE leaves the empty string. ANDROID_ID is
            // used only when an exception is thrown.
            if (telephonyManager != null && telephonyManager.getDeviceId() != null && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                deviceId = telephonyManager.getDeviceId()
            }
        } catch (e: Exception) {
            // The fallback is ANDROID_ID, and a null result becomes "".
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) ?: ""
        }
        return deviceId
    }

    /**
     * 获取SIM卡运营商类型
     *
     * @param context
     * 上下文对象
     * @return 0表示未插入卡或无法识别，1表示中国移动，2表示中国联通，3表示中国电信
     */
    fun getOperatorType(context: Context): Int {
        // The cast is non-null here, so a missing telephony service throws, unlike the nullable
        // cast in getDeviceIdOrAndroidId.
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The operator is matched by exact string: "46006" returns 2, and an empty or unknown
        // value matches no branch and returns 0.
        val operator = tm.simOperator
        if (operator == "46001" || operator == "46006" || operator == "46009") {
            return 2
        } else if (operator == "46000" || operator == "46002" || operator == "46004"
                || operator == "46007") {
            return 1
        } else if (operator == "46003" || operator == "46005" || operator == "46011") {
            return 3
        }
        return 0
    }

}
