package com.lorveto.mirror360.makeupmirror.ads

/**
 * Told by MyApplication.showAdIfAvailable when the app-open ad is over, or when there was none.
 */
interface OnShowAdCompleteListener {
    fun onShowAdComplete()
    fun onClickContinue()
}
