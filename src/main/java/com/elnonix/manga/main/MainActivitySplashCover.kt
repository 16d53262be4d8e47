package com.elnonix.manga.main

import android.graphics.drawable.Drawable
import android.net.Uri

import java.io.File
import java.io.InputStream
import java.util.concurrent.CancellationException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.internal.Util

import unnamed.AppSettings
import unnamed.DefaultLangPrefs
import unnamed.DownloadPaths
import unnamed.Lang1Prefs
import unnamed.Lang5Prefs
import unnamed.Lang6Prefs
import unnamed.Lang7Prefs
import unnamed.SplashBinding

/**
 * Records id as the last shown splash for the current language, then shows the cover file from the
 * download directory.
 */
internal suspend fun com.elnonix.manga.main.MainActivity.loadSplashCover(
    cover: String,
    id: String,
    binding: SplashBinding
) {
    val uri = Uri.fromFile(
        File(
            "${DownloadPaths.basePath}${File.separator}$cover"
        ))
    // A negative language type is treated as 0, so it uses DefaultLangPrefs.
    val languageType = if (AppSettings.languageType() < 0) 0 else AppSettings.languageType()
    // The id is stored before the image loads, so a cover that fails to load still counts as
    // shown.
    when (languageType) {
        5 -> {
            Lang5Prefs.lastShowSplashId = id
        }
        6 -> {
            Lang6Prefs.lastShowSplashId = id
        }
        7 -> {
            Lang7Prefs.lastShowSplashId = id
        }
        1 -> {
            Lang1Prefs.lastShowSplashId = id
        }
        else -> {
            DefaultLangPrefs.lastShowSplashId = id
        }
    }

    // stream is declared outside try so finally can close it only when it was opened.
    var stream: InputStream? = null
    try {
        stream = contentResolver.openInputStream(uri)
        val drawable = Drawable.createFromStream(stream, null)
        // The drawable is decoded on the calling dispatcher, and only the view update moves to the
        // main thread.
        withContext(Dispatchers.Main) {
            binding.ivCover.setImageDrawable(drawable)
        }
    } catch (w: Throwable) {
        if (w is CancellationException) {
            throw w
        } else {
            w.printStackTrace()
        }
    } finally {
        // Close failures are printed and not thrown, so they cannot hide an earlier error.
        try {
            val element = stream
            if (element != null) {
                Util.closeQuietly(element)
            }
        } catch (s: Throwable) {
            if (s is CancellationException) {
                throw s
            } else {
                s.printStackTrace()
            }
        }
    }
}
