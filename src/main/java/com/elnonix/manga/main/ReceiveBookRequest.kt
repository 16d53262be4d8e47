/*
 * Handles the response to receiveBook for one book. On success, it parses a ModelReceive and
 * stamps the requested bookId into its mangaId. It then posts the model to bookResult. On failure,
 * it posts an error result instead. A parsed reply that is not a success is routed through failure
 * with isError set to false. Both outcomes end by calling likeBook for the same book, so the book
 * is added to favorites even when the claim fails.
 */
package com.elnonix.manga.main

import json.JsonHelper

import com.elnonix.manga.libbase.http.HttpRequest
import com.elnonix.manga.libbase.viewmodel.BaseViewModel

import java.lang.reflect.ParameterizedType

class ReceiveBookRequest(
    private val bookId: String,
    private val viewModel: NewUserRecommendViewModel
) : HttpRequest.ResponseListener() {
    override suspend fun failure(code: Int, msg: String, isError: Boolean) {
        viewModel.run {
            bookResult.postValue(
                BaseViewModel.ModelResult(code, msg = msg, isError = isError)
            )
            // Runs after the error is posted, so observers of bookResult see the failure before
            // the favorite request is sent.
            likeBook(bookId)
        }
    }

    override suspend fun success(response: String) {
        // Resolve the generic type captured by the token class
        val genericSuperclass = ReceiveBookResultType::class.java.genericSuperclass
        val type = genericSuperclass?.let {
            (it as ParameterizedType).actualTypeArguments?.firstOrNull()
        }
        val model = JsonHelper.moshi
            .adapter<NewUserRecommendViewModel.ModelReceive>(
                type ?: NewUserRecommendViewModel.ModelReceive::class.java
            )
            .fromJson(response) as NewUserRecommendViewModel.ModelReceive
        val code = model.code
        // A non-success reply reuses failure, so it gets the same error post and the same likeBook
        // call as a transport error.
        if (model.isSuccess()) {
            model.apply {
                // Needed because mangaId is excluded from JSON and would otherwise be posted
                // empty.
                mangaId = bookId
            }
            viewModel.run {
                bookResult.postValue(
                    BaseViewModel.ModelResult(code, model)
                )
                likeBook(bookId)
            }
        } else {
            failure(code, model.msg ?: "", false)
        }

    }

}
