/*
 * Builds profile-update parameters and runs two network flows on background coroutines: a profile
 * update, and an avatar upload followed by a verification request. Results reach callers only
 * through an optional MutableLiveData via postValue, so callers observe an outcome rather than
 * receive a return value. Each call launches a new IO scope that no lifecycle cancels.
 */
package com.zenbefen.android.factory.util

import androidx.lifecycle.MutableLiveData

import com.zenbefen.android.factory.bean.ChangeUserInfo
import com.zenbefen.android.factory.bean.UserInfoEditResultBean
import com.zenbefen.android.factory.comment.api.XYUserApiService
import com.zenbefen.android.factory.comment.api.XYUserUpdateBody
import com.zenbefen.android.factory.comment.api.XYVerifyBody
import com.zenbefen.android.factory.util.apiservice.HgServiceFactory

import java.io.File
import java.io.UnsupportedEncodingException

import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

object XYUpdateUserInfoHelper {

    @JvmStatic
    fun makeApiParam(userInfo: ChangeUserInfo): MutableMap<String, String?> {
        // Only non-empty fields get an entry, so an all-empty ChangeUserInfo without extentionBean
        // yields an empty map; several keys differ from the property names, e.g. realname goes
        // under "name" and iden under "ID".
        val map = mutableMapOf<String, String?>()
        if (!Util.isEmpty(userInfo.nickName)) {
            val nickName = try {
                Util.enCodeUtf8(userInfo.nickName)
            } catch (e: UnsupportedEncodingException) {
                // On encoding failure the nick_name key is still added, holding the fallback value
                // rather than being omitted.
                e.printStackTrace()
                ""
            }
            map["nick_name"] = nickName
        }
        if (!Util.isEmpty(userInfo.birthday)) {
            map["birthday"] = userInfo.birthday
        }
        if (!Util.isEmpty(userInfo.sex)) {
            map["sex"] = userInfo.sex
        }
        if (!Util.isEmpty(userInfo.realname)) {
            map["name"] = userInfo.realname
        }
        if (!Util.isEmpty(userInfo.iden)) {
            map["ID"] = userInfo.iden
        }
        if (!Util.isEmpty(userInfo.address)) {
            map["address"] = userInfo.address
        }
        if (!Util.isEmpty(userInfo.brief)) {
            map["brief"] = userInfo.brief
        }
        if (!Util.isEmpty(userInfo.workPlace)) {
            map["workplace"] = userInfo.workPlace
        }
        if (!Util.isEmpty(userInfo.unit)) {
            map["unit"] = userInfo.unit
        }
        if (!Util.isEmpty(userInfo.vin)) {
            map["vin"] = userInfo.vin
        }
        if (!Util.isEmpty(userInfo.identity)) {
            map["identity"] = userInfo.identity
        }
        // Written last with its own field as key, so it overwrites an earlier entry with the same
        // key, e.g. field "sex" replaces the sex value set above.
        userInfo.extentionBean?.let { map[it.field] = it.value }
        return map
    }

    @JvmStatic
    fun updateUserInfo(userInfo: ChangeUserInfo,resultLiveData: MutableLiveData<UserInfoEditResultBean>? = null) {
        val resultBean = UserInfoEditResultBean()
        // Any exception in the request posts null, so observers must treat a null value as
        // failure, distinct from a bean whose result came from the server.
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            resultLiveData?.postValue(null)
        }
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
                // The request runs on Dispatchers.IO, so the outcome is delivered with postValue,
                // which LiveData accepts from background threads.
                val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_memberInfo")
                val service = HgServiceFactory.createService(XYUserApiService::class.java)
                val body = XYUserUpdateBody.fromChangeUserInfo(userInfo)
                val resp = service.updateUserInfo(url, body)
                resultBean.setResult(resp.OK)
                resultBean.setError_msg(resp.error_message)
                resultLiveData?.postValue(resultBean)
        }
    }

    @JvmStatic
    fun uploadAvatar(avatarPath: String,resultLiveData: MutableLiveData<UserInfoEditResultBean>? = null, ) {
        val resultBean = UserInfoEditResultBean()
        // Unlike updateUserInfo, a failure here posts the bean rather than null, carrying whatever
        // values it held when the exception happened.
        val exceptionHandler = CoroutineExceptionHandler { _, _ ->
            resultLiveData.also { resultLiveData?.postValue(resultBean) }
        }
        CoroutineScope(Dispatchers.IO).launch(exceptionHandler) {
            val url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/xy_memberFile")
            val file = File(avatarPath)
            val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
            val part = MultipartBody.Part.createFormData("file", file.name, requestBody)
            val service = HgServiceFactory.createService(XYUserApiService::class.java)
            val resp = service.uploadFile(url, part)
            val avatarUrl = resp.result?.url
            // With no URL in the upload response, the upload's own status is reported and
            // verification is skipped.
            if (avatarUrl.isNullOrEmpty()) {
                resultBean.result = resp.OK
                resultBean.error_msg = resp.error_message
                resultLiveData?.postValue(resultBean)
                return@launch
            }

            val verifyUrl = ConfigureUtils.getUrl(ConfigureUtils.api_map,"userInfo/xy_verifyAvatar")
            val verifyService = HgServiceFactory.createService(XYUserApiService::class.java)
            val verifyBody = XYVerifyBody(avatarUrl)
            val verifyResp = verifyService.verifyUser(verifyUrl, verifyBody)
            // After a successful upload, the reported result is the verification response's, not
            // the upload's.
            resultBean.result = verifyResp.OK
            resultBean.error_msg = verifyResp.error_message
            resultLiveData?.postValue(resultBean)
        }
    }
}
