/*
 * Builds a QR code image of the current user's wallet number. It asks GetCurrentUserUseCase for
 * the user, encodes walletNumber as a QR matrix with ZXing, and renders that matrix to a bitmap
 * through BarcodeEncoder. A failed user lookup is passed on with its own errors, while a
 * WriterException during encoding becomes a single QrCodeError.
 */
package com.galnonix.payment.qrcode.usecase

import app.core.qrcode.model.QrCodeModel
import app.core.result.BaseUseCase
import app.core.result.UseCaseResult
import app.qrcode.data.GetCurrentUserUseCase
import app.qrcode.data.UserInfo
import kotlin.coroutines.Continuation
import com.galnonix.payment.domain.UseCaseError
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder

class QrCodeUseCase : BaseUseCase<Unit, QrCodeModel>() {

    override fun execute(request: Unit, callback: Continuation<in UseCaseResult<out QrCodeModel, out List<UseCaseError>>>): Any {
        val result = GetCurrentUserUseCase().getCurrentUser()
        return when (result.status) {
            UseCaseResult.Status.SUCCESS -> {
                // The cast expects every successful lookup to carry a UserInfo.
                val user = result.value as UserInfo
                val username = user.walletNumber

                val writer = MultiFormatWriter()
                try {
                    // The matrix is 400 by 400, which sets the bitmap's size.
                    val matrix = writer.encode(username, BarcodeFormat.QR_CODE, 400, 400)
                    val drawable = BarcodeEncoder().createBitmap(matrix)
                    UseCaseResult.success(QrCodeModel(drawable))
                } catch (e: WriterException) {
                    UseCaseResult.failure(listOf(QrCodeError()))
                }
            }
            // Pass the lookup failure through unchanged
            UseCaseResult.Status.ERROR -> UseCaseResult.failure(result.error)
        }
    }

    class QrCodeError : UseCaseError()
}
