/*
 * Gathers several unrelated callback roles into one class whose integer tag decides behaviour:
 * listener-group events and session consumers forward to a single call, extractor creation returns
 * one container, stream or raw extractor, bundle restoring rebuilds one of several value types,
 * codec scoring ranks decoders by name, and observed changes are pushed to every registered web
 * view. Instances hold no state apart from the tag, so the shared companion instances can be
 * reused by any caller. The tag must match the role a caller uses, because fromBundle and
 * onChanged cast their input by tag and a mismatched type fails the cast.
 */
package app.media

import android.net.Uri
import android.os.Bundle

import androidx.lifecycle.Observer

import com.braratra.cjhx.bean.EventInfo
import com.braratra.cjhx.bean.EventTypeEnum
import com.braratra.cjhx.bean.Success
import com.braratra.cjhx.widget.WebViewContainer

import basic.RawExtractor
import bundles.BundleReader
import app.jsbridge.NoOpCallback
import codec.CodecDetails
import codec.CodecSelector
import collections.ArrayBackedList
import container.ContainerExtractor
import extractor.Extractor
import extractor.ExtractorFactory
import fields.FieldReader
import json.JsonParser
import session.SessionEventListener
import source.FormatGroup
import stream.StreamExtractor
import util.BundleLists
import util.Checks
import util.Consumer
import util.ListenerGroup
import util.Platform

/**
 * Each implemented interface is one entry point; only createExtractors, fromBundle and onChanged
 * read tag, while the other overrides act the same for every tag.
 */
class MultiTypeHandler (val tag: Int) :
    ListenerGroup.Event<Any>, BundleConvertible.Creator<BundleConvertible>, Consumer<Any>, ExtractorFactory,
    CodecSelector.ScoreProvider<Any>, Observer<Any?> {

    /**
     * Ignores the tag: the argument must be a Player.Listener, otherwise the cast throws.
     */
    override fun invoke(o: Any) {
        (o as Player.Listener).onSignal()
    }

    /**
     * The uri and the map are not consulted; the result depends only on tag, through the overload
     * below.
     */
    override fun createExtractors(uri: Uri, map: Map<*, *>): Array<Extractor> = when (tag) {
        6 -> createExtractors()
        7 -> createExtractors()
        else -> createExtractors()
    }

    /**
     * Returns a fresh one-element array on each call: tag 6 gives a container extractor, tag 7 a
     * stream extractor, every other tag a raw extractor.
     */
    fun createExtractors(): Array<Extractor> = when (tag) {
        6 -> arrayOf<Extractor>(ContainerExtractor(0))
        7 -> arrayOf<Extractor>(StreamExtractor(0))
        else -> arrayOf<Extractor>(RawExtractor())
    }

    // tag selects which kind of object is restored from the bundle
    override fun fromBundle(bundle: Bundle): BundleConvertible = when (tag) {
        1 -> {
            // A missing key reads as -1 and so fails the check, just like any stored value other
            // than 0.
            val languageTag = bundle.getInt(FlagValue.keyForField(0), -1)
            Checks.checkArgument(languageTag == 0)
            // The value under key 2 is only read when the flag under key 1 is true; otherwise the
            // no-argument FlagValue is built.
            if (bundle.getBoolean(FlagValue.keyForField(1), false))
                FlagValue(bundle.getBoolean(FlagValue.keyForField(2), false))
            else {
                FlagValue()
            }
        }
        2 -> {
            // Text and parcelable fields are copied unconditionally, so absent keys leave them
            // null; the number and boolean fields below are only set when their key exists,
            // leaving builder defaults otherwise.
            val builder = MediaDetails.Builder()
            builder.text0 = bundle.getCharSequence(MediaDetails.keyForField(0))
            builder.text1 = bundle.getCharSequence(MediaDetails.keyForField(1))
            builder.text2 = bundle.getCharSequence(MediaDetails.keyForField(2))
            builder.text3 = bundle.getCharSequence(MediaDetails.keyForField(3))
            builder.text4 = bundle.getCharSequence(MediaDetails.keyForField(4))
            builder.text5 = bundle.getCharSequence(MediaDetails.keyForField(5))
            builder.text6 = bundle.getCharSequence(MediaDetails.keyForField(6))
            builder.uri7 = bundle.getParcelable(MediaDetails.keyForField(7))
            val byteArray = bundle.getByteArray(MediaDetails.keyForField(10))
            // Field 29 becomes null when its key is absent instead of going through FieldReader.
            val number = if (bundle.containsKey(MediaDetails.keyForField(29))) FieldReader.readInt(29, bundle) else null
            // The array is cloned so the built object does not share the byte array held by the
            // bundle.
            builder.bytes10 = byteArray?.clone()
            builder.number29 = number
            builder.uri11 = bundle.getParcelable(MediaDetails.keyForField(11))
            builder.text22 = bundle.getCharSequence(MediaDetails.keyForField(22))
            builder.text23 = bundle.getCharSequence(MediaDetails.keyForField(23))
            builder.text24 = bundle.getCharSequence(MediaDetails.keyForField(24))
            builder.text27 = bundle.getCharSequence(MediaDetails.keyForField(27))
            builder.text28 = bundle.getCharSequence(MediaDetails.keyForField(28))
            builder.text30 = bundle.getCharSequence(MediaDetails.keyForField(30))
            builder.extras = bundle.getBundle(MediaDetails.keyForField(1000))
            // Each nested value needs its key present and a non-null bundle; either miss leaves
            // the builder field untouched.
            if (bundle.containsKey(MediaDetails.keyForField(8))) {
                val nested = bundle.getBundle(MediaDetails.keyForField(8))
                if (nested != null) {
                    builder.nested8 = (NestedValue.CREATOR as NestedValueCreator).fromBundle(nested) as NestedValue
                }
            }
            if (bundle.containsKey(MediaDetails.keyForField(9))) {
                val nested = bundle.getBundle(MediaDetails.keyForField(9))
                if (nested != null) {
                    builder.nested9 = (NestedValue.CREATOR as NestedValueCreator).fromBundle(nested) as NestedValue
                }
            }
            if (bundle.containsKey(MediaDetails.keyForField(12))) builder.number12 = FieldReader.readInt(12, bundle)
            if (bundle.containsKey(MediaDetails.keyForField(13))) builder.number13 = FieldReader.readInt(13, bundle)
            if (bundle.containsKey(MediaDetails.keyForField(14))) builder.number14 = FieldReader.readInt(14, bundle)
            if (bundle.containsKey(MediaDetails.keyForField(15))) builder.flag15 = bundle.getBoolean(MediaDetails.keyForField(15))
            if (bundle.containsKey(MediaDetails.keyForField(16))) builder.number16 = FieldReader.readInt(16, bundle)
            if (bundle.containsKey(MediaDetails.keyForField(17))) builder.number17 = FieldReader.readInt(17, bundle)
            if (bundle.containsKey(MediaDetails.keyForField(18))) builder.number18 = FieldReader.readInt(18, bundle)
            if (bundle.containsKey(MediaDetails.keyForField(19))) builder.number19 = FieldReader.readInt(19, bundle)
            if (bundle.containsKey(MediaDetails.keyForField(20))) builder.number20 = FieldReader.readInt(20, bundle)
            if (bundle.containsKey(MediaDetails.keyForField(21))) builder.number21 = FieldReader.readInt(21, bundle)
            if (bundle.containsKey(MediaDetails.keyForField(25))) builder.number25 = FieldReader.readInt(25, bundle)
            if (bundle.containsKey(MediaDetails.keyForField(26))) builder.number26 = FieldReader.readInt(26, bundle)
            builder.build()
        }
        // Both values default to 1.0f when their key is missing, so an empty bundle gives
        // RateParameters(1.0f, 1.0f).
        3 -> RateParameters(
            bundle.getFloat(
                RateParameters.keyForField(
                    0
                ), 1.0f
            ), bundle.getFloat(RateParameters.keyForField(1), 1.0f)
        )
        4 -> {
            // Entries and segments are each rebuilt from the bundle list read under keys 0 and 1.
            val entries = ItemSequence.fromBundleList(ItemSequence.Entry.CREATOR, BundleReader.readValue(bundle,
                ItemSequence.keyForField(0)
            ))
            val segments = ItemSequence.fromBundleList(ItemSequence.Segment.CREATOR, BundleReader.readValue(bundle,
                ItemSequence.keyForField(1)
            ))
            // without a stored order the entries keep their natural order
            val order = bundle.getIntArray(ItemSequence.keyForField(2)) ?: IntArray(entries.size) { it }
            ItemSequence.Restored(entries, segments, order)
        }
        else -> {
            val list: List<TrackFormat> = BundleLists.fromBundleList(
                TrackFormat.CREATOR,
                bundle.getParcelableArrayList<Bundle>(FormatGroup.keyForField(0)),
                ArrayBackedList.EMPTY
            )
            // The name defaults to an empty string when key 1 is absent.
            FormatGroup(bundle.getString(FormatGroup.keyForField(1), ""), list.toTypedArray())
        }
    }

    // platform codecs score highest; the raw MTK decoder is rejected before API 26
    override fun getScore(o: Any): Int {
        val codecInfo = o as CodecDetails
        // Example: a name beginning with c2.android scores 1 on any API level; the MTK raw decoder
        // scores -1 on API 25 but 0 on API 26, the same as any other name.
        val isPlatformCodec = codecInfo.name.startsWith("OMX.google") || codecInfo.name.startsWith("c2.android")
        if (isPlatformCodec) return 1
        val isRejectedDecoder = Platform.sdkInt < 26 && codecInfo.name == "OMX.MTK.AUDIO.DECODER.RAW"
        return if (isRejectedDecoder) -1 else 0
    }

    /**
     * Ignores the tag and hands control to the dispatcher passed in.
     */
    override fun accept(o: Any) {
        (o as SessionEventListener.Dispatcher).dispatch()
    }

    override fun onChanged(o: Any?) {
        when (tag) {
            // The tag-11 instance observes without reacting, so no cast happens for it.
            11 -> return
            else -> {
                // Every other tag expects an EventInfo; null or another type fails this cast.
                val event = o as EventInfo<*>
                if (EventTypeEnum.RESUME != event.type && EventTypeEnum.PAUSE != event.type){
                    WebViewContainer.webViews.forEach {
                        // The Success wrapper and its JSON are rebuilt for each web view, and the
                        // bridge reply is dropped through NoOpCallback.
                        val sendMsg = Success(event)
                        val json = JsonParser.get().toJson(sendMsg)
                        it.bridgeTiny.callHandler("updateEvent", json, NoOpCallback)
                    }
                }
            }
        }
    }

    /**
     * Shared instances with fixed tags; tag 11 makes onChanged a no-op, and tags 6 and 7 pick the
     * container and stream extractors.
     */
    companion object {
        @JvmField
        val kindZero = MultiTypeHandler(0)

        @JvmField
        val kindOne = MultiTypeHandler(1)

        @JvmField
        val kindTwo = MultiTypeHandler(2)

        @JvmField
        val kindSix = MultiTypeHandler(6)

        @JvmField
        val kindSeven = MultiTypeHandler(7)

        @JvmField
        val kindEight = MultiTypeHandler(8)

        @JvmField
        val kindNine = MultiTypeHandler(9)

        @JvmField
        val kindTen = MultiTypeHandler(10)

        @JvmField
        val kindEleven = MultiTypeHandler(11)

        @JvmField
        val kindTwelve = MultiTypeHandler(12)
    }
}
