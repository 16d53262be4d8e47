/*
 * A callback that ignores the chapter-detail result it receives.
 */
package com.elnonix.manga.novel

import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.model.novel.ModelChapterDetail

internal val novelReaderEmptyCallback: (BaseViewModel.ResultData<ModelChapterDetail>) -> Unit = {}
