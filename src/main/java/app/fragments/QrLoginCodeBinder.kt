/*
 * Turns each new login code from the view model into a QR image and a spaced text for the
 * fragment. Repeated codes are skipped and a null code leaves both views unchanged. A failed
 * encoding only prints its stack trace, and the text is still updated.
 */
package app.fragments

import app.fragments.LoginQrFragment as QrLoginFragment
import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

// Collect State from our viewmodel and react on changes in the UI
class QrLoginCodeBinder(
    private val fragment: QrLoginFragment
) {
    suspend fun invokeSuspend() {
        fragment.viewModel.state
            .map { it.code }
            .distinctUntilChanged()
            .collect { code ->
                if (code != null) {
                    val barcodeEncoder = QRCodeWriter()
                    try {
                        // The string form of the code is encoded at a requested 200 by 200, and
                        // the matrix size is then read back rather than assumed.
                        val bitMatrix = barcodeEncoder.encode(
                            code.toString(),
                            BarcodeFormat.QR_CODE,
                            200,
                            200
                        )
                        val width = bitMatrix.width
                        val height = bitMatrix.height
                        val pixels = IntArray(width * height)

                        for (y in (0 until height)) {
                            val offset = y * width
                            for (x in (0 until width)) {
                                // Pixels are stored row by row, so the index is y times width plus
                                // x; with width 200, x 5 on row 2 lands at 405.
                                pixels[offset + x] = if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                            }
                        }

                        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
                        fragment.binding.qrCodeImage.setImageBitmap(bitmap)
                    } catch (e: WriterException) {
                        e.printStackTrace()
                    }

                    // Show the code in groups of four characters separated by spaces
                    fragment.binding.codeText.text = buildString {
                        // Each element drops the first four characters of the previous one and the
                        // sequence ends once four or fewer remain, so ABCDEFGHIJ yields
                        // ABCDEFGHIJ, EFGHIJ and IJ.
                        val codeSequence = generateSequence(code.toString()) {
                            if (it.length > 4) {
                                it.substring(4)
                            } else {
                                null
                            }
                        }.iterator()

                        while (codeSequence.hasNext()) {
                            val nextSequence = codeSequence.next()
                            // take(4) keeps each element's leading group and a space goes only
                            // between groups, giving ABCD EFGH IJ with no trailing space.
                            append(nextSequence.take(4)).apply {
                                if (codeSequence.hasNext()) {
                                    append(' ')
                                }
                            }
                        }
                    }
                }
            }
    }
}
