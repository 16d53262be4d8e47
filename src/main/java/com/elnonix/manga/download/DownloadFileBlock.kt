/*
 * Suspend function object that creates its file when invoked, ignoring the scope argument.
 */
package com.elnonix.manga.download

import java.io.File

import kotlinx.coroutines.CoroutineScope

class DownloadFileBlock(private val file: File) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // Returns false, creating nothing, when the file already exists.
        return file.createNewFile()
    }
}
