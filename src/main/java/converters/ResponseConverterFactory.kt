/*
 * A Retrofit converter factory that reads each middleware reply body once and checks its status
 * field. It then returns Unit, or passes the same bytes to the next converter for the envelope
 * type and keeps only the response value.
 */
package converters

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Types
import eu.obvano.data.network.exceptions.MW_STATUS_SUCCESS
import eu.obvano.data.network.exceptions.mwStatusException
import eu.obvano.data.network.model.MwResponseEnvelope
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Unwraps the middleware's {"status": n, "response": ...} envelope: a reply whose status is not
 * success becomes the matching MwException/SmsException, otherwise the "response" value is read
 * as the declared type by the next converter (Moshi). Must be added before the JSON converter.
 */
class ResponseConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        // Unit and Void replies need no body parsing, so no envelope converter is looked up for
        // them, and only the status is checked.
        val isUnit = type == Unit::class.java || type == Void::class.java
        // Asks the next factory in Retrofit's list for a converter of MwResponseEnvelope of the
        // declared type. For example, a List<Channel> call decodes
        // MwResponseEnvelope<List<Channel>>.
        val envelope: Converter<ResponseBody, MwResponseEnvelope<Any?>>? = if (isUnit) null else
            retrofit.nextResponseBodyConverter(this, Types.newParameterizedType(MwResponseEnvelope::class.java, type), annotations)
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                // A response body can be read only once, so it is buffered to bytes and parsed
                // twice: for the status, and for the envelope.
                val bytes = it.bytes()
                checkStatus(bytes)
                if (envelope == null) Unit
                else envelope.convert(ResponseBody.create(it.contentType(), bytes))?.response
            }
        }
    }

    private fun checkStatus(bytes: ByteArray) {
        // The status is parsed without regard to the target type, so a failure status is reported
        // even when the response value would not match the declared type.
        val reader = JsonReader.of(okio.Buffer().write(bytes))
        // A reply with no status field counts as success.
        var status = MW_STATUS_SUCCESS
        var response: Any? = null
        // A body that is not a JSON object makes beginObject throw, so the call fails before any
        // conversion.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "status" -> status = reader.nextInt()
                "response" -> response = reader.readJsonValue()
                else -> reader.skipValue()
            }
        }
        if (status != MW_STATUS_SUCCESS) throw mwStatusException(status, response)
    }
}
