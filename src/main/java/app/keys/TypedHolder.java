/*
 * Holds two untyped slots, first and second, plus a kind code fixed by the constructor that
 * decides what the slots hold. Most constructors store a pair of collaborators, and the methods
 * cast the slots back to those types, so each method expects the slots its own kind stores.
 * Methods shared by several kinds switch on kind: onLoadFailed, perform, onSuccess, onFailure and
 * the post methods pick a branch. Kind 0 gives equals, hashCode and toString pair semantics, and
 * kind 21 gives a JSON toString. Kinds 4, 5, 13 and 15 store their arguments in reverse slot
 * order.
 */
package app.keys;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.LoadFailureCallback;
import com.google.android.gms.internal.ads.AdLoadResult;
import com.google.android.gms.internal.ads.AdWebView;
import com.google.android.gms.internal.ads.ArrayImmutableList;
import com.google.android.gms.internal.ads.GuardedState;
import com.google.android.gms.internal.ads.ImmutableList;
import com.google.android.gms.internal.ads.NativeAdViewNames;
import com.onesignal.OSSubscriptionState;

import dispatch.CountersFinalTask;

import engine.Action;
import engine.AdapterListener;
import engine.AdapterWrapper;
import engine.BytesSource;
import engine.CompositeSource;
import engine.Counters;
import engine.DispatchTarget;
import engine.EncodedBytes;
import engine.EventLogger;
import engine.EventSink;
import engine.FailureListener;
import engine.FutureListener;
import engine.KeyHandler;
import engine.KeyMessage;
import engine.KeyRecord;
import engine.KeyRecordBuilder;
import engine.LoaderHost;
import engine.MalformedDataException;
import engine.NameTask;
import engine.OutputEventListener;
import engine.Parser;
import engine.Payload;
import engine.Pipeline;
import engine.RenderEventListener;
import engine.ResultCallback;
import engine.ResultListener;
import engine.Signal;
import engine.SizeTask;
import engine.Source;
import engine.SourceFactory;
import engine.SplitRule;
import engine.Store;
import engine.StoreView;
import engine.StreamFormat;
import engine.TokenIterable;
import engine.TokenIterator;
import engine.TokenMatcher;
import engine.TouchTarget;
import engine.Trigger;
import engine.ViewTracker;

import events.CountersPostTask;
import events.FormatPostTask;

import futures.FutureHandle;

import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import options.Option;
import options.OptionApplier;

import org.json.JSONObject;

import pairs.ValuePair;

import runtime.StateHooks;

import services.ServiceComponent;

import settings.Settings;

import tags.Tag;

import tasks.TaskCallback;
import tasks.TaskResult;

public class TypedHolder<T> implements EventSink, LoadFailureCallback, TouchTarget, SourceFactory, Trigger, Action, FutureListener, OptionApplier, TaskCallback {
	/**
	 * Both slots are public and mutable, and only the constructor that ran fixes their types.
	 */
	public T first;
	public T second;
	// Selects which of the merged behaviours this instance implements.
	public final int kind;

	/**
	 * Only kind 14 fills the slots here, with a new Store and a StoreView over that same store.
	 * Every other value returns with both slots null, and tag is not stored.
	 */
	public TypedHolder(int kind, Tag tag) {
		this.kind = kind;
		switch (kind) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			case 16:
			case 17:
			case 19:
			case 20:
			case 21:
			default:
				return;
			case 14:
				Store store = new Store();
				this.first = (T) store;
				this.second = (T) new StoreView(store);
		}
	}

	/**
	 * Kind 17: apply copies these settings and sets an option under this key.
	 */
	public TypedHolder(Settings settings, String key) {
		this.kind = 17;
		this.first = (T) settings;
		this.second = (T) key;
	}

	/**
	 * Kinds 1 and 2 differ only in listener type. The handler must be non-null because the post
	 * methods post through it.
	 */
	public TypedHolder(Handler handler, RenderEventListener listener) {
		this.kind = 1;
		Objects.requireNonNull(handler);
		this.first = (T) handler;
		this.second = (T) listener;
	}

	public TypedHolder(Handler handler, OutputEventListener listener) {
		this.kind = 2;
		Objects.requireNonNull(handler);
		this.first = (T) handler;
		this.second = (T) listener;
	}

	/**
	 * Kind 4 puts the signal in first and the guarded state in second, as perform reads them.
	 */
	public TypedHolder(GuardedState state, Signal signal) {
		this.kind = 4;
		this.second = (T) state;
		this.first = (T) signal;
	}

	/**
	 * Kind 20: onComplete removes this key from the requests' map.
	 */
	public TypedHolder(com.google.firebase.iid.PendingRequests requests, Pair key) {
		this.kind = 20;
		this.first = (T) requests;
		this.second = (T) key;
	}

	/**
	 * Kind 21: toString renders both states as JSON.
	 */
	public TypedHolder(OSSubscriptionState from, OSSubscriptionState to) {
		this.kind = 21;
		this.first = (T) from;
		this.second = (T) to;
	}

	/**
	 * Kind 19 leaves first null.
	 */
	public TypedHolder(ServiceComponent component) {
		this.kind = 19;
		this.second = (T) component;
	}

	/**
	 * Kind 7: dispatch logs an event with this name and bundle.
	 */
	public TypedHolder(String name, Bundle params) {
		this.kind = 7;
		this.first = (T) name;
		this.second = (T) params;
	}

	/**
	 * Kind 11: onSuccess registers the callback under this name, and onFailure does nothing.
	 */
	public TypedHolder(String name, ResultCallback callback) {
		this.kind = 11;
		this.first = (T) name;
		this.second = (T) callback;
	}

	public TypedHolder(Executor executor, DispatchTarget target) {
		this.kind = 10;
		this.first = (T) executor;
		this.second = (T) target;
	}

	/**
	 * Kind 13 reverses too: the handle goes in second, the payload in first, as onSuccess and onFailure
	 * expect.
	 */
	public TypedHolder(FutureHandle handle, Payload payload) {
		this.kind = 13;
		this.second = (T) handle;
		this.first = (T) payload;
	}

	/**
	 * Kind 16 accepts type only if the handler supports it or it is Void.class, so a mismatch
	 * fails here. Void passes, so the key can still be parsed and built, but createPrimitive
	 * refuses it.
	 */
	public TypedHolder(KeyHandler handler, Class type) {
		this.kind = 16;
		if (!handler.supportedPrimitives().contains(type) && !Void.class.equals(type)) {
			throw new IllegalArgumentException(String.format("Given internalKeyMananger %s does not support primitive class %s",
					handler.toString(), type.getName()));
		}
		this.first = (T) handler;
		this.second = (T) type;
	}

	/**
	 * Kind 8: createSource combines these bytes with a source from factory.
	 */
	public TypedHolder(SourceFactory factory, byte[] data) {
		this.kind = 8;
		this.first = (T) factory;
		this.second = (T) data;
	}

	/**
	 * Kind 5 keeps the wrapper in second and the listener in first, as onLoadFailed expects.
	 */
	public TypedHolder(AdapterWrapper wrapper, AdapterListener listener) {
		this.kind = 5;
		this.second = (T) wrapper;
		this.first = (T) listener;
	}

	public TypedHolder(FailureListener failureListener, AdapterListener listener) {
		this.kind = 6;
		this.first = (T) failureListener;
		this.second = (T) listener;
	}

	/**
	 * Kind 9: perform, handleTouch and the JSON getters use the tracker, and clicks are reported
	 * on group.
	 */
	public TypedHolder(ViewTracker tracker, ViewGroup group) {
		this.kind = 9;
		this.first = (T) tracker;
		this.second = (T) group;
	}

	/**
	 * Kind 12: the default branch of perform hands result to the host's listener.
	 */
	public TypedHolder(LoaderHost host, AdLoadResult result) {
		this.kind = 12;
		this.first = (T) host;
		this.second = (T) result;
	}

	/**
	 * Kind 15 keeps the parser in second and the shared matcher in first. The byte array is not
	 * stored.
	 */
	public TypedHolder(Parser parser, byte[] ignoredBytes) {
		this.kind = 15;
		TokenMatcher matcher = TokenMatcher.INSTANCE;
		this.second = (T) parser;
		this.first = (T) matcher;
	}

	/**
	 * The null argument selects the Parser constructor, giving a kind 15 holder.
	 */
	public static TypedHolder wrap(SplitRule rule) {
		return new TypedHolder<>(new Parser(rule), null);
	}
	/**
	 * Requires kind 16. Parses the bytes, then fills a record with the handler's type name, the
	 * key and its material kind. Malformed input becomes a GeneralSecurityException.
	 */
	public KeyRecord buildKeyData(EncodedBytes serialized) throws GeneralSecurityException {
		try {
			KeyMessage key = this.createKeyManager().parse(serialized);
			KeyRecordBuilder builder = KeyRecord.newBuilder();
			String typeName = ((KeyHandler)this.first).typeName();
			// Each setter writes to builder.instance, so any pending copy-on-write runs first and
			// its flag is cleared.
			if (builder.needsCopy) {
				builder.copyOnWrite();
				builder.needsCopy = false;
			}

			KeyRecord.setTypeName((KeyRecord)builder.instance, typeName);
			// The stored value is the parsed key serialized again, not the input bytes.
			EncodedBytes value = key.toBytes();
			if (builder.needsCopy) {
				builder.copyOnWrite();
				builder.needsCopy = false;
			}

			KeyRecord.setValue((KeyRecord)builder.instance, value);
			int materialKind = ((KeyHandler)this.first).materialKind();
			if (builder.needsCopy) {
				builder.copyOnWrite();
				builder.needsCopy = false;
			}

			KeyRecord.setMaterialKind((KeyRecord)builder.instance, materialKind);
			return (KeyRecord)builder.build();
		} catch (MalformedDataException e) {
			throw new GeneralSecurityException("Unexpected proto", e);
		}
	}

	/**
	 * A parse failure becomes a GeneralSecurityException naming the factory's key class. The outer
	 * catch rethrows it, and anything else, unchanged, although no checked exception is declared.
	 */
	public KeyMessage parseKey(EncodedBytes serialized) {
		try {
			try {
				return this.createKeyManager().parse(serialized);
			} catch (MalformedDataException e) {
				String name = ((KeyHandler) this.first).keyFactory().keyClass.getName();
				throw new GeneralSecurityException("Failures parsing proto of type " + name, e);
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	/**
	 * Kind 15: the iterator gets the parser from second and this holder, whose first slot holds
	 * the matcher.
	 */
	public Iterator<String> iterateTokens(CharSequence text) {
		Parser parser = (Parser)this.second;
		return new TokenIterator(parser, this, text);
	}
	@Override
	public JSONObject getStateJson() {
		return ((ViewTracker)this.first).stateJson();
	}
	@Override
	public void onLoadFailed(AdError error) {
		// Kind 5 reports the error three ways, in order: error object, code with message, then
		// code alone. A RemoteException skips the remaining reports silently. Other kinds,
		// normally 6, pass the error to the failure listener.
		switch (this.kind){
			case 5:{
				try {
					((AdapterWrapper)this.second).adapter.getClass().getCanonicalName();
					((AdapterListener)this.first).reportError(error);
					((AdapterListener)this.first).reportCodeAndMessage(error.getCode(), error.getMessage());
					((AdapterListener)this.first).reportCode(error.getCode());
				} catch (RemoteException e) {

				}
				return;
			}
			default:{
				try {
					((FailureListener)this.first).onFailed(error);
				} catch (RemoteException e) {

				}
				return;
			}
		}
	}
	@Override
	public JSONObject getInfoJson() {
		return ((ViewTracker)this.first).infoJson();
	}
	@Override
	public void perform() {
		// The default branch serves kind 12.
		switch (this.kind) {
			default:
				LoaderHost host = (LoaderHost) this.first;
				AdLoadResult result = (AdLoadResult) this.second;
				((ResultListener) host.listener).onResult(result);
				return;
			case 9:
				// Fires onClick at most once, on the first click view name present in the views
				// map; a null map does nothing. For names [a, b] with only b mapped, i=0 misses,
				// i=1 hits, onClick runs, and the loop breaks.
				ViewTracker tracker = (ViewTracker) this.first;
				ImmutableList<String> clickViewNames = NativeAdViewNames.CLICK_VIEW_NAMES;
				Map<String, WeakReference<View>> map = tracker.getViews();
				if (map != null) {
					// Reading size directly requires the array-backed list type.
					ArrayImmutableList list = (ArrayImmutableList) clickViewNames;
					int i = 0;
					int size = list.size;
					while (i < size) {
						if (map.get((String) list.get(i)) == null) {
							i++;
						} else {
							((ViewTracker) this.first).onClick((ViewGroup) this.second);
							break;
						}
					}
					return;
				}
				return;
			case 4:
				// The lock on the state's lock field stays held while value is set, hooks are notified
				// and the signal fires.
				synchronized (((GuardedState) this.second).lock) {
					((GuardedState) this.second).value = 1;
					StateHooks.notifyState();
					((Signal) this.first).fire();
					return;
				}
		}
	}
	@Override
	public int hashCode() {
		// Kind 0 XORs the slot hashes, with null counting as 0. Hashes 5 and 3 give 6, and equal
		// slots give 0. Other kinds use identity hashing.
		switch (kind) {
			case 0:
				return ((this.first == null) ? 0 : this.first.hashCode()) ^ ((this.second == null) ? 0 : this.second.hashCode());
		}
		return super.hashCode();
	}

	// Rethrows any throwable, including checked ones, without declaring it.
	private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
		throw (E) thrown;
	}

	@Override
	public String toString() {
		// Kind 0 gives Pair{first second}. Kind 21 gives a JSON object with from and to; on
		// failure it prints the error and returns what was already put, for example {} if from
		// fails.
		switch (kind) {
			case 0:
				return "Pair{" + this.first + " " + this.second + "}";
			case 21:
				JSONObject json = new JSONObject();
				try {
					json.put("from", ((OSSubscriptionState) this.first).toJSONObject());
					json.put("to", ((OSSubscriptionState) this.second).toJSONObject());
				} catch (Throwable e) {
					e.printStackTrace();
				}

				return json.toString();
		}
		return super.toString();
	}

	@Override
	public void onSuccess(Object result) {
		// The default branch serves kind 13 and passes the stored payload, not result, to the
		// pipeline's listener. Kind 11 treats result as the web view to register on.
		switch (this.kind) {
			default:
				((Pipeline) ((FutureHandle) this.second).pipeline).listener.onCompleted((Payload) this.first);
				return;
			case 11:
				((AdWebView) result).registerCallback((String) this.first, (ResultCallback) this.second);
				return;
		}
	}

	@Override
	public void handleTouch(MotionEvent motionEvent) {
		((ViewTracker) this.first).onTouch(null, motionEvent);
	}


	@Override
	public Object onComplete(TaskResult task) {
		// Kind 20: removes the finished entry under the requests object's lock and returns task
		// unchanged.
		com.google.firebase.iid.PendingRequests requests = (com.google.firebase.iid.PendingRequests) this.first;
		Pair<String, String> pair = (Pair<String, String>) this.second;
		synchronized (requests) {
			requests.tasksByRequest.remove(pair);
			return task;
		}
	}

	@Override
	public void onFailure(Throwable error) {
		// Kind 11 ignores failures. The default, kind 13, reports payload and error to the
		// pipeline's listener.
		switch (kind) {
			case 11:
				return;
			default:
				((Pipeline) ((FutureHandle) this.second).pipeline).listener.onFailed((Payload) this.first, error);
		}
	}

	@Override
	public Source createSource() {
		// Kind 8: a new upstream source is made on each call, and data must be non-null.
		SourceFactory factory = (SourceFactory) this.first;
		byte[] data = (byte[]) this.second;
		Source upstream = factory.createSource();
		BytesSource bytesSource = new BytesSource(data);
		return new CompositeSource(bytesSource, data.length, upstream);
	}
	@Override
	public Settings apply(Option option) {
		// Kind 17: the option and a true flag for key go into a copy. The stored settings object
		// is not written here.
		Settings copy = ((Settings) this.first).copy();
		String key = (String) this.second;
		copy.set(key, option);
		((Map) copy.flags).put(key, Boolean.TRUE);
		return copy;
	}

	@Override
	public void dispatch(EventLogger logger) {
		// Kind 7: logs the stored name and bundle with the fixed first argument "am".
		logger.logEvent("am", (String) this.first, (Bundle) this.second);
	}
	public Iterable<String> tokenize(CharSequence text) {
		// A null text fails here, before any iteration.
		Objects.requireNonNull(text);
		return new TokenIterable(this, text);
	}

	public Object createPrimitive(KeyMessage key) {
		try {
			// Kind 16: rejects Void, otherwise checks the key before creating the primitive of the
			// stored class. Exceptions escape undeclared through rethrow.
			if (Void.class.equals((Class) this.second)) {
				throw new GeneralSecurityException("Cannot create a primitive for Void");
			} else {
				((KeyHandler) this.first).check(key);
				return ((KeyHandler) this.first).createPrimitive(key, (Class) this.second);
			}
		} catch (Throwable e) {
			throw rethrow(e);
		}
	}

	public Parser createKeyManager() {
		// Each call builds a new parser over the handler's key factory.
		return new Parser(((KeyHandler) this.first).keyFactory());
	}

	@Override
	public boolean equals(Object obj) {
		// Kind 0 equals only a ValuePair whose first and second each match, with both null
		// counting as a match. Other kinds compare by identity.
		switch (this.kind) {
			case 0:
				if (!(obj instanceof ValuePair)) {
					return false;
				} else {
					ValuePair pair = (ValuePair) obj;
					return (pair.first == this.first || pair.first != null && pair.first.equals(this.first)) && (pair.second == this.second || pair.second != null && pair.second.equals(this.second));
				}
		}
		return super.equals(obj);
	}

	public void postCounters(Counters counters) {
		// Kind 1 uses the two-argument task constructor, and other kinds use the overload with a
		// trailing null. The task runs on the handler's thread.
		switch (kind) {
			case 1:
				((Handler) this.first).post(new CountersPostTask(this, counters));
				return;
			default:
				((Handler) this.first).post(new CountersPostTask(this, counters, null));
				return;
		}
	}

	public void postName(String name, long time, long duration) {
		switch (kind) {
			case 1:
				((Handler) this.first).post(new NameTask(this, name));
				return;
			default:
				((Handler) this.first).post(new NameTask(this, name, null));
				return;
		}
	}

	public void postFormat(StreamFormat format) {
		switch (kind) {
			case 1:
				((Handler) this.first).post(new FormatPostTask(this, format));
				return;
			default:
				((Handler) this.first).post(new FormatPostTask(this, format, null));
				return;
		}
	}

	/**
	 * Posted the same way for every kind.
	 */
	public void postSize(int width, int height, int degrees, float aspect) {
		((Handler) this.first).post(new SizeTask(this, width, height, degrees, aspect));
	}

	public void postFinalCounters(Counters counters) {
		((Handler) this.first).post(new CountersFinalTask(this, counters));
	}
}
