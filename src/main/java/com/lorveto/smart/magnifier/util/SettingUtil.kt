/*
 * Opens store pages and shares the app's store link; every address is STORE with a page path
 * appended, so all three actions point under one prefix.
 */
package com.lorveto.smart.magnifier.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.lorveto.smart.magnifier.R

/**
 * The drawer's store and share actions, as plain intents.
 */
object SettingUtil {
    private const val STORE = "https://play.google.com/store/apps/"

    fun rateApp(context: Context) {
        // For package p this opens STORE + "details?id=" + p, the same link that shareApp sends as
        // text.
        openStore(context, "details?id=" + context.packageName)
    }

    fun moreApp(context: Context) {
        openStore(context, "developer?id=Lorveto")
    }

    fun shareApp(context: Context) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, STORE + "details?id=" + context.packageName)
        // The chooser lets the user pick the receiving app, titled by the share_app string.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_app)))
    }

    private fun openStore(context: Context, page: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(STORE + page)))
    }
}
