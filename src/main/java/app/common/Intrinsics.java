/*
 * Static helpers shared across the app, plus an Encoder implementation. Null and state checks
 * throw exceptions whose traces are cut by trimStackTrace so they begin at the calling code, and
 * buildNullParameterMessage names the method whose argument was null. Other helpers convert
 * between class handles and Java classes, find the selected format for a player renderer, resolve
 * view models, Application and Context from a dependency scope, canonicalise hosts through
 * parseInetAddress, format and pack durations, and fill or copy arrays. encode appends a
 * length-prefixed, position-scrambled run of characters to the context's codewords.
 */
package app.common;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import logging.Log;
import logging.LogMessage;
import logging.LogTarget;

import app.home.HomeCardMapper;
import app.home.HomeRowModel;
import app.match.ObjectMatcher;
import app.navigation.PlayStateFactory;
import app.viewmodels.LoginState;

import definition.BeanDefinition;

import concat.Messages;
import concat.Strings;

import ranges.RangeUtils;

import functions.Function0;
import functions.Function1;
import functions.Function2;

import eu.obvano.data.model.Recommendation;
import eu.obvano.data.model.RecommendationRow;

import qualifier.Qualifier;

import reflection.ArrayIterator;
import reflection.ClassKClass;
import reflection.KClassFactory;

import scope.Scope;

import flow.FlowBuilders;

import helpers.StringHelpers;

import java.io.IOException;
import java.net.IDN;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import buffers.Buffer;

import kotlin.KotlinNullPointerException;
import kotlin.UninitializedPropertyAccessException;

import encoding.EncodeContext;
import encoding.Encoder;

import trackselection.MappingTrackSelector;
import trackselection.TrackSelection;
import trackselection.TrackSelections;
import trackselection.TrackSelector;

import text.StringMatching;
import text.StringSearch;

import time.Duration;
import time.DurationConstants;
import time.TimeUnit2;

import org.koin.core.error.DefinitionOverrideException;

import coroutines.CoroutineScope;
import coroutines.SourceFactory;

import errors.ResolutionException;

import channels.Channel;
import channels.ChannelPipeline;
import channels.Pipeline;
import channels.PipelineParams;

import collections.CollectionUtils;
import collections.EmptyLists;

import viewmodel.ViewModelParameters;
import viewmodel.ViewModelParams;

import source.TrackGroupArray;

import context.CoroutineContext;

import factory.SimpleFactory;
import factory.ViewModelFactory;

import player.Format;
import player.Player;

import hex.HexUtils;

public class Intrinsics implements Encoder
{

    /**
     * Rounds half away from zero to whole µs, ms or s and right-aligns the text in six characters
     * via "%6s". Each band ends at 999,500 of the smaller unit, so a value that would round to
     * 1000 moves up a unit: 999,499 ns gives "999 µs", 999,500 ns gives "1 ms".
     */
    public static final String formatDuration(long nanos)
    {
        String str = "";
        if(nanos <= -999500000L)
        {
            long l1 = (nanos - 500000000L) / 1000000000L;
            StringBuilder stringbuilder = new StringBuilder();
            stringbuilder.append(String.valueOf(l1));
            // The trailing space makes the seconds suffix two characters wide, like "ms" and "µs",
            // so padded values line up.
            stringbuilder.append(" s ");
            str = stringbuilder.toString();
        } else
        if(nanos <= -999500L)
        {
            // Long division truncates toward zero, so negative values subtract half a unit first:
            // -1,500,000 ns gives -2,000,000 / 1,000,000 = -2, so "-2 ms".
            long l2 = (nanos - 500000L) / 1000000L;
            StringBuilder stringbuilder1 = new StringBuilder();
            stringbuilder1.append(String.valueOf(l2));
            stringbuilder1.append(" ms");
            str = stringbuilder1.toString();
        } else
        if(nanos <= 0L)
        {
            // Zero lands here: (0 - 500) / 1000 truncates to 0, giving "0 µs".
            long l3 = (nanos - 500L) / 1000L;
            StringBuilder stringbuilder2 = new StringBuilder();
            stringbuilder2.append(String.valueOf(l3));
            stringbuilder2.append(" µs");
            str = stringbuilder2.toString();
        } else
        if(nanos < 999500L)
        {
            long l4 = (nanos + 500L) / 1000L;
            StringBuilder stringbuilder3 = new StringBuilder();
            stringbuilder3.append(String.valueOf(l4));
            stringbuilder3.append(" µs");
            str = stringbuilder3.toString();
        } else
        if(nanos < 999500000L)
        {
            // Example: 1,499,999 ns gives (1,499,999 + 500,000) / 1,000,000 = 1, so "1 ms".
            long l5 = (nanos + 500000L) / 1000000L;
            StringBuilder stringbuilder4 = new StringBuilder();
            stringbuilder4.append(String.valueOf(l5));
            stringbuilder4.append(" ms");
            str = stringbuilder4.toString();
        } else
        {
            long l6 = (nanos + 500000000L) / 1000000000L;
            StringBuilder stringbuilder5 = new StringBuilder();
            stringbuilder5.append(String.valueOf(l6));
            stringbuilder5.append(" s ");
            str = stringbuilder5.toString();
        }
        return StringHelpers.format(new Object[] {
            str
        }, 1, "%6s", "java.lang.String.format(format, *args)");
    }

    /**
     * Only a ClassKClass is accepted; any other ObjectMatcher fails the cast with
     * ClassCastException.
     */
    public static final Class toJavaClass(ObjectMatcher kclass)
    {
        Intrinsics.checkParameterNotNull(kclass, "<this>");
        return ((ClassKClass)kclass).getJavaClass();
    }

    /**
     * Returns non-primitive classes as they are and swaps each of the nine primitive classes, void
     * included, for its boxed class, so int yields Integer.
     */
    public static final Class toWrapperClass(ObjectMatcher kclass)
    {
        Intrinsics.checkParameterNotNull(kclass, "<this>");
        Class class1 = ((ClassKClass)kclass).getJavaClass();
        if(!class1.isPrimitive())
            return class1;
        switch(class1.getName())
        {
        case "double":
            class1 = Double.class;
            break;

        case "int":
            class1 = Integer.class;
            break;

        case "byte":
            class1 = Byte.class;
            break;

        case "char":
            class1 = Character.class;
            break;

        case "long":
            class1 = Long.class;
            break;

        case "void":
            class1 = Void.class;
            break;

        case "boolean":
            class1 = Boolean.class;
            break;

        case "float":
            class1 = Float.class;
            break;

        case "short":
            class1 = Short.class;
            break;

        default:
            break;
        }
        return class1;
    }

    public static final ObjectMatcher toKClass(Class javaclass)
    {
        Intrinsics.checkParameterNotNull(javaclass, "<this>");
        return KClassFactory.getKClass(javaclass);
    }

    /**
     * Scans the renderers in order and returns the index of the first whose track type equals i,
     * or -1 when none matches; verifyApplicationThread runs before the scan and on every step.
     */
    public static final int indexOfRendererType(Player exoplayer, int i)
    {
        Intrinsics.checkParameterNotNull(exoplayer, "<this>");
        exoplayer.verifyApplicationThread();
        int j = exoplayer.impl.renderers.length;
        for(int k = 0; k < j; k++)
        {
            exoplayer.verifyApplicationThread();
            if(exoplayer.impl.renderers[k].getTrackType() == i)
                return k;
        }

        return -1;
    }

    /**
     * Returns the format chosen for the renderer of type 3, or null when the selector has no
     * mapped track info, no renderer has that type, or no current selection belongs to that
     * renderer's track groups. Groups are matched by reference, and the first matching non-null
     * selection in array order wins.
     */
    public static final Format findSelectedTrack(Player exoplayer, TrackSelector defaulttrackselector)
    {
        Intrinsics.checkParameterNotNull(exoplayer, "<this>");
        Intrinsics.checkParameterNotNull(defaulttrackselector, "trackSelector");
        MappingTrackSelector.MappedTrackInfo trackInfo = defaulttrackselector.currentMappedTrackInfo;
        if(trackInfo == null)
            return null;
        int i = indexOfRendererType(exoplayer, 3);
        if(i < 0)
        {
            return null;
        } else
        {
            TrackGroupArray trackGroups = trackInfo.trackGroups[i];
            Intrinsics.requireNonNull(trackGroups, "trackInfo.getTrackGroups(textRendererIndex)");
            exoplayer.verifyApplicationThread();
            TrackSelections selections = (TrackSelections)exoplayer.impl.playbackInfo.trackSelectorResult.selections;
            Intrinsics.requireNonNull(selections, "currentTrackSelections");
            int j = selections.length;
            for(int k = 0; k < j; k++)
            {
                TrackSelection selection = selections.selections[k];
                if(selection == null)
                    continue;
                int count = trackGroups.length;
                for(int l = 0; l < count; l++)
                    if(trackGroups.groups[l] == selection.getTrackGroup())
                        return selection.getSelectedFormat();

            }

            return null;
        }
    }

    /**
     * Returns the token carried by LoggedIn, PinNeeded or ProfileNeeded states and null for any
     * other LoginState.
     */
    public static final String getTextValue(LoginState loginstate)
    {
        Intrinsics.checkParameterNotNull(loginstate, "<this>");
        String s;
        if(loginstate instanceof LoginState.LoggedIn)
            s = ((LoginState.LoggedIn)loginstate).token;
        else
        if(loginstate instanceof LoginState.PinNeeded)
            s = ((LoginState.PinNeeded)loginstate).token;
        else
        if(loginstate instanceof LoginState.ProfileNeeded)
            s = ((LoginState.ProfileNeeded)loginstate).token;
        else
            s = null;
        return s;
    }

    /**
     * function01 supplies the store and registry owner and is invoked first; function0, when
     * present, supplies a Bundle of initial state. When both a registry owner and that state exist
     * a ViewModelFactory is used, otherwise a SimpleFactory; both receive the scope and the
     * parameters.
     */
    public static final ViewModel createViewModel(Scope scope, Qualifier qualifier, Function0 function0, Function0 function01, ObjectMatcher clazz, Function0 function02)
    {
        Intrinsics.checkParameterNotNull(scope, "<this>");
        ViewModelParams owner = (ViewModelParams)function01.invoke();
        ViewModelParameters parameters = new ViewModelParameters<>(clazz, qualifier, function02, function0 == null ? null : (Bundle)function0.invoke(), owner.store, owner.owner);
        ViewModelProvider provider = new ViewModelProvider(parameters.viewModelStore, parameters.registryOwner != null && parameters.state != null ? new ViewModelFactory<>(scope, parameters) : new SimpleFactory<>(scope, parameters));
        Class javaClass = toJavaClass(parameters.clazz);
        Qualifier key = parameters.qualifier;
        Intrinsics.checkParameterNotNull(javaClass, "javaClass");
        // With a qualifier the provider key is the qualifier's string form, so different
        // qualifiers for one class get separate instances in the same store; without one the
        // provider's default class-based key applies.
        if(parameters.qualifier != null)
            return provider.get(String.valueOf(key), javaClass);
        else
            return provider.get(javaClass);
    }

    /**
     * The message is formatted only when the check fails, so the success path does no formatting
     * work.
     */
    public static void checkArgument(boolean flag, String s, Object aobj[])
    {
        if(!flag)
        {
            throw new IllegalArgumentException(String.format(s, aobj));
        } else
        {
            return;
        }
    }

    public static final Iterator arrayIterator(Object aobj[])
    {
        Intrinsics.checkParameterNotNull(aobj, "array");
        return new ArrayIterator<>(aobj);
    }

    /**
     * Adds j to a negative remainder so that, for positive j, the result lies in [0, j):
     * floorMod(-7, 3) gives -1, then 2. A zero j throws ArithmeticException from %.
     */
    public static final int floorMod(int i, int j)
    {
        int k = i % j;
        if(k < 0)
            i = k + j;
        else
            i = k;
        return i;
    }

    /**
     * Always throws: the DefinitionOverrideException names the clashing definition's key and the
     * location s, and the catch hands it to rethrow, which throws it again unchanged.
     */
    public static final void throwDefinitionOverride(BeanDefinition beandefinition, String s)
    {
        try
        {
            throw new DefinitionOverrideException(android.support.v4.media.c_2.a("Already existing definition for ").append(beandefinition.key).append(" at ").append(s).toString());
        }
        catch(Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns null for a null id, the id unchanged when it has no "/", and otherwise the second
     * piece of a split on "/", falling back to the first piece when only one comes back:
     * "en/English" gives "English".
     */
    public static final String getDisplayName(Format format)
    {
        String id = format.id;
        if(id == null)
        {
            id = null;
        } else
        if(StringSearch.contains(id, "/", false, 2))
        {
            List parts = StringSearch.split(id, new String[] {
                "/"
            }, false, 0, 6);
            if(parts.size() > 1)
                id = (String)parts.get(1);
            else
                id = (String)parts.get(0);
        }
        return id;
    }

    /**
     * Builds a channel from i and pipelineparams, merges the scope with the given context and
     * wraps both in a ChannelPipeline. The completion handler, when given, is attached before
     * start, so it is in place before the pipeline is started with j and the body function2.
     */
    public static final Pipeline createTransformer(CoroutineScope coroutinescope, CoroutineContext coroutinecontext, int i, PipelineParams pipelineparams, int j, Function1 function1, Function2 function2)
    {
        Channel channel = FlowBuilders.createChannel(i, pipelineparams, null, 4);
        CoroutineContext context = SourceFactory.newCoroutineContext(coroutinescope, coroutinecontext);
        ChannelPipeline pipeline = new ChannelPipeline<>(context, channel);
        if(function1 != null)
            pipeline.invokeOnCompletion(false, true, function1);
        pipeline.start(j, pipeline, function2);
        return pipeline;
    }

    // Writes a length header, then each character scrambled by its codeword position.
    @Override
    public void encode(EncodeContext encodecontext)
    {
        int i = 0;
        // Index 0 is reserved for the length header written below; j therefore counts only the
        // data characters after it.
        StringBuilder stringbuilder = StringHelpers.charBuilder('\0');
        while(encodecontext.hasMoreCharacters())
        {
            stringbuilder.append(encodecontext.getCurrentChar());
            int pos = ++encodecontext.pos;
            // Collection stops as soon as computeBreakType at the new position returns anything
            // but 5; the context's newEncoding is then set to 0 before leaving.
            if(PlayStateFactory.computeBreakType(encodecontext.message, pos, 5) != 5)
            {
                encodecontext.newEncoding = 0;
                break;
            }
        }
        int j = stringbuilder.length() - 1;
        // k is the codeword total after this run: existing codewords, j data characters and one
        // header character.
        int k = encodecontext.getCodewordCount() + j + 1;
        encodecontext.updateSymbolInfo(k);
        int spaceLeft = encodecontext.symbolInfo.dataCapacity - k > 0 ? 1 : 0;
        // The header is written only while input remains or the symbol has capacity beyond k;
        // otherwise slot 0 keeps the character it started with.
        if(encodecontext.hasMoreCharacters() || spaceLeft != 0)
        {
            // Lengths up to 249 take one header character; 250 to 1555 take two, j / 250 + 249
            // then j % 250. For j = 300 that is 250 and 50; 1555 gives 255 and 55, the largest
            // pair, and longer runs throw.
            if(j > 249)
            {
                if(j <= 1555)
                {
                    stringbuilder.setCharAt(0, (char)(j / 250 + 249));
                    stringbuilder.insert(1, (char)(j % 250));
                } else
                {
                    throw new IllegalStateException("Message length not in valid ranges: ".concat(String.valueOf(j)));
                }
            } else
            {
                stringbuilder.setCharAt(0, (char)j);
            }
        }
        // The loop below scrambles the header characters too, since they sit in the same builder.
        int length = stringbuilder.length();
        for(; i < length; i++)
        {
            char c = stringbuilder.charAt(i);
            // The position is the 1-based index of the codeword about to be appended, read afresh
            // on each pass. With no codewords yet, 1 * 149 % 255 + 1 = 150; c = 10 becomes 160,
            // while c = 200 gives 350, wrapped by subtracting 256 to 94.
            int l = encodecontext.getCodewordCount() + 1;
            l = l * 149 % 255 + 1 + c;
            if(l > 255)
                l -= 256;
            c = (char)l;
            encodecontext.codewords.append(c);
        }

    }

    public static final void clearElement(Object aobj[], int i)
    {
        Intrinsics.checkParameterNotNull(aobj, "<this>");
        aobj[i] = null;
    }

    /**
     * Nulls slots from i inclusive to j exclusive; does nothing when i >= j and throws
     * ArrayIndexOutOfBoundsException when the range leaves the array.
     */
    public static final void clearRange(Object aobj[], int i, int j)
    {
        Intrinsics.checkParameterNotNull(aobj, "<this>");
        for(; i < j; i++)
            clearElement(aobj, i);

    }

    // Drops the stack frames up to and including the last frame of the given class.
    public static Throwable trimStackTrace(Throwable throwable, String s)
    {
        StackTraceElement astacktraceelement[] = throwable.getStackTrace();
        int k = 0;
        int j = astacktraceelement.length;
        int l = -1;
        while(k < j) 
        {
            if(s.equals(astacktraceelement[k].getClassName()))
                l = k;
            k++;
        }
        // With no matching frame l stays -1 and the whole trace is kept; otherwise the copy starts
        // just past the last match, so for [Intrinsics, Intrinsics, Caller, ...] it starts at
        // Caller.
        k = l + 1;
        throwable.setStackTrace((StackTraceElement[])Arrays.copyOfRange(astacktraceelement, k, j));
        return throwable;
    }

    public static final String appendWidth720(String s)
    {
        // There is no null check here, unlike appendWidth96; a null s becomes "null/720" through
        // string concatenation.
        return concat(s, "/720");
    }

    public static final String appendWidth96(String s)
    {
        Intrinsics.checkParameterNotNull(s, "<this>");
        return concat(s, "/96");
    }

    public static String concat(String s, Object obj)
    {
        return s + obj;
    }

    public static void throwKotlinNpe()
    {
        // Both throwers trim this class's frames, so the trace begins at the code that called
        // them.
        throw (KotlinNullPointerException)trimStackTrace(new KotlinNullPointerException(), Intrinsics.class.getName());
    }

    public static void throwUninitialized(String s)
    {
        throw (UninitializedPropertyAccessException)trimStackTrace(new UninitializedPropertyAccessException(Strings.join("lateinit property ", s, " has not been initialized")), Intrinsics.class.getName());
    }

    /**
     * A colon marks an IP literal, parsed with any surrounding brackets stripped; null comes back
     * when parseInetAddress returns null. Any other host goes through IDN.toASCII and Locale.US
     * lowercasing and yields null when empty, when IDN rejects it, or when it holds a control
     * character, a character at or above 127, or one of the listed forbidden characters.
     */
    public static final String toCanonicalHost(String host)
    {
        Intrinsics.checkParameterNotNull(host, "$this$toCanonicalHost");
        int i = 0;
        boolean hasColon = StringSearch.contains(host, ":", false, 2);
        int longestRunOffset = -1;
        String result = null;
        if(hasColon)
        {
            InetAddress address;
            if(StringMatching.startsWith(host, "[", false, 2) && StringMatching.endsWith(host, "]", false, 2))
                address = parseInetAddress(host, 1, host.length() - 1);
            else
                address = parseInetAddress(host, 0, host.length());
            if(address != null)
            {
                byte abyte0[] = address.getAddress();
                if(abyte0.length == 16)
                {
                    // Find the longest run of zero groups, to be written as "::".
                    int longestRunLength = 0;
                    int j;
                    for(int k = 0; k < abyte0.length; k = j + 2)
                    {
                        // j advances two bytes at a time while both bytes of a group are zero;
                        // since j stays even, j < 16 keeps j + 1 inside the array.
                        for(j = k; j < 16 && abyte0[j] == 0 && abyte0[j + 1] == 0; j += 2) {}
                        int runLength = j - k;
                        // Only runs of two or more zero groups (four bytes) qualify, and a later
                        // run must be strictly longer to win, so ties keep the first: in groups
                        // 2001:db8:0:0:1:0:0:1 the run at byte 4 is compressed, not the one at
                        // byte 10.
                        if(runLength > longestRunLength && runLength >= 4)
                        {
                            longestRunOffset = k;
                            longestRunLength = runLength;
                        }
                    }
                    Buffer buffer = new Buffer();
                    while(i < abyte0.length) 
                    {
                        if(i == longestRunOffset)
                        {
                            buffer.writeByte(58);// ':'
                            i += longestRunLength;
                            // A run reaching the end needs a second colon so the text ends in
                            // "::"; a run elsewhere gets its second colon from the next group's
                            // separator.
                            if(i == 16)
                                buffer.writeByte(58);// ':'
                            continue;
                        }
                        if(i > 0)
                            buffer.writeByte(58);// ':'
                        byte byte0 = abyte0[i];
                        byte abyte1[] = HexUtils.BYTES;
                        // Each group is its two bytes read big-endian, written through writeHex.
                        buffer.writeHex((byte0 & 0xff) << 8 | abyte0[i + 1] & 0xff);
                        i += 2;
                    }
                    return buffer.readUtf8();
                }
                if(abyte0.length != 4)
                    throw new AssertionError("Invalid IPv6 address: '" + host + "'");
                return address.getHostAddress();
            }
            return null;
        }
        try
        {
            String ascii = IDN.toASCII(host);
            Intrinsics.requireNonNull(ascii, "IDN.toASCII(host)");
            Locale locale = Locale.US;
            Intrinsics.requireNonNull(locale, "Locale.US");
            String lower = ascii.toLowerCase(locale);
            Intrinsics.requireNonNull(lower, "(this as java.lang.String).toLowerCase(locale)");
            if(lower.length() == 0)
                return null;
            int length = lower.length();
            for(int j = 0; j < length; j++)
            {
                char c = lower.charAt(j);
                // Rejects control characters up to 31, characters from 127 up, and the listed
                // separator characters; i is reused as the rejection flag.
                if(compare(c, 31) <= 0 || compare(c, 127) >= 0 || StringSearch.indexOf(" #%/:?@[\\]", c, 0, false, 6) != -1)
                {
                    i = 1;
                    break;
                }
            }
            if(i != 0)
                return result;
            return lower;
        }
        catch(IllegalArgumentException illegalargumentexception) { }
        return result;
    }

    /**
     * Values whose nanosecond form stays within ±4,611,686,018,426,999,999 are stored as
     * nanoseconds; larger ones fall back to milliseconds clamped to ±4,611,686,018,427,387,903.
     * The limit is first converted into the caller's unit, so for seconds it truncates to
     * 4,611,686,018, and 5 s packs to 5,000,000,000 << 1 = 10,000,000,000.
     */
    public static final long toDuration(long l, TimeUnit2 timeunit)
    {
        Intrinsics.checkParameterNotNull(timeunit, "unit");
        TimeUnit2 source = TimeUnit2.NANOSECONDS;
        Intrinsics.checkParameterNotNull(source, "sourceUnit");
        long l1 = timeunit.timeUnit.convert(4611686018426999999L, source.timeUnit);
        if(-l1 <= l && l <= l1)
            return packNanosDuration(source.timeUnit.convert(l, timeunit.timeUnit));
        TimeUnit2 target = TimeUnit2.MILLISECONDS;
        Intrinsics.checkParameterNotNull(target, "targetUnit");
        return packMillisDuration(RangeUtils.coerceIn(target.timeUnit.convert(l, timeunit.timeUnit), -4611686018427387903L, 4611686018427387903L));
    }

    /**
     * Shows the view (VISIBLE, 0) when its text is non-null and not blank per
     * StringMatching.isBlank, and hides it (GONE, 8) otherwise.
     */
    public static final void hideIfEmpty(TextView textview)
    {
        int j;
        if(textview.getText() != null)
        {
            CharSequence text = textview.getText();
            Intrinsics.requireNonNull(text, "text");
            if(!StringMatching.isBlank(text))
                j = 0;
            else
                j = 8;
        } else
        {
            j = 8;
        }
        textview.setVisibility(j);
    }

    public static final boolean isMainThread()
    {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A null recommendations list yields EmptyLists.INSTANCE; otherwise each entry is mapped in
     * order with HomeCardMapper, a null second argument and this row. The ArrayList is pre-sized
     * by sizeOrDefault, with 10 as the fallback.
     */
    public static final HomeRowModel mapRowToModel(RecommendationRow recommendationrow)
    {
        List obj = null;
        Intrinsics.checkParameterNotNull(recommendationrow, "row");
        Iterable recommendations = recommendationrow.recommendations;
        if(recommendations != null)
        {
            ArrayList collection = new ArrayList<>(CollectionUtils.sizeOrDefault(recommendations, 10));
            for(Recommendation recommendation : (Iterable<Recommendation>)recommendations)
                collection.add(HomeCardMapper.toHomeCardModel(recommendation, null, recommendationrow));

            obj = collection;
        }
        List list1 = obj;
        if(obj == null)
            list1 = EmptyLists.INSTANCE;
        return new HomeRowModel(list1, recommendationrow.position, recommendationrow.id, recommendationrow.type, recommendationrow.image, recommendationrow.title);
    }

    /**
     * Logs at FINE: the target's name, then s left-aligned in a 22-character field, then ": " and
     * the message name; s = "load" is followed by 18 spaces.
     */
    public static final void logDebug(LogMessage logmessage, LogTarget logtarget, String s)
    {
        Log.Companion companion = Log.COMPANION;
        Logger logger = Log.LOGGER;
        String name = logtarget.name;
        String padded = String.format("%-22s", Arrays.copyOf(new Object[] {
            s
        }, 1));
        Intrinsics.requireNonNull(padded, "java.lang.String.format(format, *args)");
        logger.fine(name + " " + padded + ": " + logmessage.name);
    }

    /**
     * Any exception inside the inner try, including a failed cast to Application or a
     * NullPointerException from a null scope, becomes a ResolutionException; the outer catch
     * passes that on unchanged through rethrow.
     */
    public static final Application getApplication(Scope scope)
    {
        try
        {
            try
            {
                return (Application)scope.get(KClassFactory.getKClass(Application.class), null, null);
            }
            catch(Exception exception)
            {
                throw new ResolutionException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.");
            }
        }
        catch(Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    /**
     * Same lookup as getApplication but for Context; here a null scope fails the parameter check
     * first, and that NullPointerException leaves unchanged.
     */
    public static final Context getContext(Scope scope)
    {
        try
        {
            Intrinsics.checkParameterNotNull(scope, "<this>");
            try
            {
                return (Context)scope.get(KClassFactory.getKClass(Context.class), null, null);
            }
            catch(Exception exception)
            {
                throw new ResolutionException("Can't resolve Context instance. Please use androidContext() function in your KoinApplication configuration.");
            }
        }
        catch(Throwable throwable)
        {
            throw rethrow(throwable);
        }
    }

    /**
     * A transform function takes precedence for every value. Without one, CharSequences and null
     * are appended directly (Appendable writes "null" for null), a Character as a single char, and
     * anything else through String.valueOf.
     */
    public static final void appendValue(Appendable appendable, Object obj, Function1 function1)
        throws IOException
    {
        if(function1 != null)
        {
            appendable.append((CharSequence)function1.invoke(obj));
            return;
        }
        boolean flag;
        if(obj == null || (obj instanceof CharSequence))
            flag = true;
        else
            flag = false;
        if(flag)
        {
            appendable.append((CharSequence)obj);
            return;
        }
        if(obj instanceof Character)
        {
            appendable.append(((Character)obj).charValue());
            return;
        } else
        {
            appendable.append((CharSequence)String.valueOf(obj));
            return;
        }
    }

    public static boolean areEqual(Object obj, Object obj1)
    {
        if(obj == null)
            return obj1 == null;
        else
            return obj.equals(obj1);
    }

    /**
     * Zero gives an empty array; a negative capacity throws IllegalArgumentException.
     */
    public static final Object[] newArray(int i)
    {
        boolean flag;
        if(i >= 0)
            flag = true;
        else
            flag = false;
        if(!flag)
            throw new IllegalArgumentException("capacity must be non-negative.".toString());
        else
            return new Object[i];
    }

    /**
     * The five null checks from here on differ in what they throw: IllegalStateException with s
     * joined to " must not be null" here, a bare NullPointerException in checkNotNullValue, a
     * NullPointerException with the joined message in requireNonNull, and in checkParameterNotNull
     * and requireNonNullArgument a NullPointerException or IllegalArgumentException carrying
     * buildNullParameterMessage's text. Each trims this class's frames first.
     */
    public static void checkNotNullState(Object obj, String s)
    {
        if(obj == null)
            throw (IllegalStateException)trimStackTrace(new IllegalStateException(Messages.join(s, " must not be null")), Intrinsics.class.getName());
        else
            return;
    }

    public static void checkNotNullValue(Object obj)
    {
        if(obj == null)
            throw (NullPointerException)trimStackTrace(new NullPointerException(), Intrinsics.class.getName());
        else
            return;
    }

    public static void requireNonNull(Object obj, String s)
    {
        if(obj == null)
            throw (NullPointerException)trimStackTrace(new NullPointerException(Messages.join(s, " must not be null")), Intrinsics.class.getName());
        else
            return;
    }

    public static void checkParameterNotNull(Object obj, String s)
    {
        if(obj == null)
            throw (NullPointerException)trimStackTrace(new NullPointerException(buildNullParameterMessage(s)), Intrinsics.class.getName());
        else
            return;
    }

    public static void requireNonNullArgument(Object obj, String s)
    {
        if(obj == null)
            throw (IllegalArgumentException)trimStackTrace(new IllegalArgumentException(buildNullParameterMessage(s)), Intrinsics.class.getName());
        else
            return;
    }

    /**
     * Truncates when i is below the array's length and pads with nulls when above; a negative i
     * throws NegativeArraySizeException.
     */
    public static final Object[] copyOfArray(Object aobj[], int i)
    {
        Intrinsics.checkParameterNotNull(aobj, "<this>");
        aobj = Arrays.copyOf(aobj, i);
        Intrinsics.requireNonNull(aobj, "copyOf(this, newSize)");
        return aobj;
    }

    /**
     * Reads the frame at fixed index 4 of the current thread's trace, so the method named depends
     * on exact call depth: adding or removing a call between the checked method and this one
     * changes which method is reported.
     */
    public static String buildNullParameterMessage(String s)
    {
        Object obj = Thread.currentThread().getStackTrace()[4];
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append("Parameter specified as non-null is null: method ");
        stringbuilder.append(((StackTraceElement) (obj)).getClassName());
        stringbuilder.append('.');
        stringbuilder.append(((StackTraceElement) (obj)).getMethodName());
        stringbuilder.append(", parameter ");
        stringbuilder.append(s);
        return stringbuilder.toString();
    }

    /**
     * Parses the IPv6 text s[i, j) into 16 bytes, returning null for malformed text. b is the next
     * byte to write, compress the byte index just past a "::", and groupOffset the start of the
     * group being read. For "1::2": group 1 fills bytes 0–1, "::" moves b and compress to 4, group
     * 2 fills bytes 4–5, and the tail step moves them to 14–15 and zeroes 4–13, giving
     * 1:0:0:0:0:0:0:2.
     */
    public static final InetAddress parseInetAddress(String s, int i, int j)
    {
        try
        {
            byte abyte0[] = new byte[16];
            int b = 0;
            int compress = -1;
            int groupOffset = -1;
            while(i < j)
            {
                // Sixteen bytes are already written, so any further text makes the address too
                // long.
                if(b == 16)
                    return null;
                int next = i + 2;
                if(next <= j && StringMatching.regionStartsWith(s, "::", i, false, 4))
                {
                    // A second "::" is rejected.
                    if(compress != -1)
                        return null;
                    b += 2;
                    compress = b;
                    // A trailing "::" ends parsing; the tail step below fills the gap.
                    if(next == j)
                        break;
                    groupOffset = next;
                } else
                {
                    if(b != 0)
                    {
                        // After the first group a single ':' must separate groups; a '.' instead
                        // means the group just read begins an IPv4 tail.
                        if(!StringMatching.regionStartsWith(s, ":", i, false, 4))
                        {
                            if(StringMatching.regionStartsWith(s, ".", i, false, 4))
                            {
                                // Decode an embedded IPv4 address into the last four bytes.
                                int addressOffset = b - 2;
                                // addressOffset backs up over the group just parsed as hex, so its
                                // digits are reread as the first decimal octet.
                                int pos = addressOffset;
                                int decoded;
label0:
                                while(true)
                                {
label1:
                                    {
                                        if(groupOffset < j)
                                        {
                                            if(pos != 16)
                                            {
                                                if(pos != addressOffset)
                                                {
                                                    if(s.charAt(groupOffset) != '.')
                                                        break label1;
                                                    groupOffset++;
                                                }
                                                int k = groupOffset;
                                                int octet = 0;
                                                while(true)
                                                {
                                                    if(k < j)
                                                    {
                                                        char c = s.charAt(k);
                                                        if(compare(c, 48) >= 0 && compare(c, 57) <= 0)
                                                        {
                                                            // A digit after a leading zero is rejected, so "01"
                                                            // fails while "0" alone is accepted.
                                                            if(octet == 0 && groupOffset != k)
                                                                break;
                                                            octet = octet * 10 + c - 48;
                                                            if(octet > 255)
                                                                break;
                                                            k++;
                                                            continue;
                                                        }
                                                    }
                                                    // An octet with no digits, as in "1..2", fails.
                                                    if(k - groupOffset == 0)
                                                        break;
                                                    abyte0[pos] = (byte)octet;
                                                    pos++;
                                                    groupOffset = k;
                                                    continue label0;
                                                }
                                            }
                                        } else
                                        if(pos == addressOffset + 4)
                                        {
                                            // Success needs the whole remaining text consumed with
                                            // exactly four octets written; leftover text or a
                                            // wrong count fails.
                                            decoded = 1;
                                            break;
                                        }
                                    }
                                    decoded = 0;
                                    break;
                                }
                                if(decoded == 0)
                                    return null;
                                // The IPv4 tail ends the address: b moves past its four bytes, two
                                // of which were counted for the hex group, and parsing stops.
                                b += 2;
                                break;
                            }
                            return null;
                        }
                        i++;
                    }
                    groupOffset = i;
                }
                i = groupOffset;
                int value = 0;
                for(; i < j; i++)
                {
                    int digit = HexUtils.parseHexDigit(s.charAt(i));
                    if(digit == -1)
                        break;
                    value = (value << 4) + digit;
                }
                int groupLength = i - groupOffset;
                // Each hex group needs one to four digits; an empty group or one like "12345"
                // returns null.
                if(groupLength == 0 || groupLength > 4)
                    return null;
                int i1 = b + 1;
                abyte0[b] = (byte)(value >>> 8 & 0xff);
                b = i1 + 1;
                abyte0[i1] = (byte)(value & 0xff);
            }
            // Fewer than 16 bytes is valid only with a "::"; the bytes written after it move to
            // the end of the array and the gap is zeroed.
            if(b != 16)
            {
                if(compress == -1)
                    return null;
                int count = b - compress;
                System.arraycopy(abyte0, compress, abyte0, 16 - count, count);
                Arrays.fill(abyte0, compress, 16 - b + compress, (byte)0);
            }
            return InetAddress.getByAddress(abyte0);
        }
        catch(Throwable throwable)
        {
            // getByAddress declares UnknownHostException, which rethrow passes on unchecked; any
            // other exception also leaves unchanged.
            throw rethrow(throwable);
        }
    }

    public static final long packMillisDuration(long l)
    {
        Duration.DurationCompanion durationcompanion = Duration.COMPANION;
        int j = DurationConstants.VALUE;
        return (l << 1) + 1L;
    }

    public static final long packNanosDuration(long l)
    {
        Duration.DurationCompanion durationcompanion = Duration.COMPANION;
        int j = DurationConstants.VALUE;
        return l << 1;
    }

    public void moveToStart(float f, float f1, float f2, PathBuilder path)
    {
        path.lineTo(f, 0.0F);
    }

    /**
     * 0xf4240 is 1,000,000; results beyond the long range, above about 9.22e12 ms, wrap as Java
     * long multiplication does.
     */
    public static final long millisToNanos(long l)
    {
        return l * 0xf4240L;
    }

    /**
     * Used with chars, which widen to int, for the range tests in toCanonicalHost and
     * parseInetAddress.
     */
    public static int compare(int i, int j)
    {
        if(i < j)
            i = -1;
        else if(i == j)
            i = 0;
        else
            i = 1;
        return i;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T
    {
        // The cast to T is erased, so the throwable leaves as its own type; the RuntimeException
        // return type lets callers write throw rethrow(t) so the compiler sees the path end.
        throw (T)throwable;
    }
}
