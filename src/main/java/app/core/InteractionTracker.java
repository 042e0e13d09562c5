/*
 * Holds one tracker state and one InteractionState, and writes each event as annotations and
 * points on the marker keyed by EventScope.ID. onInteraction starts a fresh InteractionState,
 * first ending any interaction still open. onScreenEntered queues screen draws, and onViewDrawn
 * and the media callbacks drain them. After each change, onStateChanged decides whether the
 * interaction is done and, if so, ends the marker through reset. reset and onStateChanged take no
 * lock of their own and rely on their synchronized callers.
 */
package app.core;

import java.util.Collection;
import java.util.Set;

/**
 * Tracks a user interaction from dispatch through screen draws and media
 * playback, annotating the interaction marker and ending it when the
 * interaction finishes, is cancelled or is overridden.
 *
 * Only one interaction is tracked at a time.
 */
public enum InteractionTracker {
  INSTANCE;

  /**
   * The switch unboxes type, so null throws; values outside 0 to 5 fall back to CHANGE_SCREEN, so
   * 3 gives APP_REQUEST and 9 gives CHANGE_SCREEN.
   */
  public static String typeName(Integer type) {
    switch (type) {
      case 0: return "CHANGE_SCREEN";
      case 1: return "CHANGE_SCREEN_INSTANTLY";
      case 2: return "SUBMIT";
      case 3: return "APP_REQUEST";
      case 4: return "PUSH_NOTIFICATION";
      case 5: return "NAVIGATE_BACK";
    }
    return "CHANGE_SCREEN";
  }

  /**
   * Compared against LogEventType constants and switched on as 0, 1 or 2; while it is IDLE,
   * cancelWaiting, onViewDrawn and both media callbacks do nothing.
   */
  public Integer state = LogEventType.IDLE;

  /**
   * The initial instance has registry key -1, so a reset before any interaction removes nothing
   * from ScreenRegistry.
   */
  public InteractionState interaction = new InteractionState(true, -1);

  /**
   * A gateViewCount of -1 skips the waited_for_screen annotation; fromUser only picks
   * USER_CANCELLED over WAITING, and the reason is user_cancel either way.
   */
  public static void cancelWaiting(InteractionTracker tracker, int gateViewCount, boolean fromUser) {
    if (tracker.state == LogEventType.IDLE) return;
    if (gateViewCount != -1) {
      Analytics.getMetrics().addMarkerIntAnnotationNoInstance(EventScope.ID, "waited_for_screen", gateViewCount);
    }
    tracker.reset(fromUser ? LogEventType.USER_CANCELLED : LogEventType.WAITING, "user_cancel");
  }

  /**
   * Only the DRAW phase clears drawPending, which onStateChanged needs before it can finish.
   */
  public static void onDrawComplete(InteractionTracker tracker, DrawPhase phase) {
    String markerName = phase.ordinal() != 0 ? "draw_complete" : "pre_draw_complete";
    Analytics.getMetrics().markerPointNoInstanceWithAnnotation(EventScope.ID, markerName, null);
    if (phase == DrawPhase.DRAW) {
      tracker.interaction.drawPending = false;
    }
  }

  /**
   * Finishes only when the new state is WAITING, drawPending is false and every media id set is
   * empty; with IMAGE still holding id 7, the interaction stays open until onMediaEnd removes 7
   * and calls back here.
   */
  private void onStateChanged(Integer newState) {
    boolean isFinished;
    state = newState;
    if (newState != LogEventType.WAITING) {
      isFinished = false;
    } else {
      InteractionState current = interaction;
      if (current.drawPending) {
        isFinished = false;
      } else {
        Collection<Set<Short>> all = current.mediaPlaying.values();
        boolean allEnded = true;
        for (Set<Short> s : all) {
          if (!s.isEmpty()) {
            allEnded = false;
            break;
          }
        }
        isFinished = allEnded;
      }
    }
    if (isFinished) {
      reset(LogEventType.IDLE, "finished");
    }
  }

  /**
   * Main thread only. When the id is found, the switch unboxes resultCode, so it must be non-null;
   * mediaPlaying must hold a set for mediaType or the lookup throws.
   */
  public synchronized void onMediaEnd(LogCategory mediaType, final short id, Integer resultCode, final String context) {
    boolean shouldEmit = false;
    ThreadChecker.assertMainThread();
    if (id != -1 && interaction.active && state != LogEventType.IDLE) {
      shouldEmit = true;
    }
    if (shouldEmit) {
      InteractionState interactionState = interaction;
      // remove is false for an id never started or already ended, so a repeated end emits nothing.
      // Example: VIDEO id 12 with code 2 gives 12_autoplay_end annotated CANCEL.
      if (interactionState.mediaPlaying.get(mediaType).remove(id)) {
        final String autoplaySuffix = (mediaType == LogCategory.VIDEO) ? "_autoplay" : "";
        String base = Short.toString(id) + autoplaySuffix;
        String resultSuffix;
        switch (resultCode) {
          case 1: resultSuffix = "FAIL"; break;
          case 2: resultSuffix = "CANCEL"; break;
          default: resultSuffix = "SUCCESS"; break;
        }
        MetricsSink2 metrics = Analytics.getMetrics();
        metrics.markerPointNoInstanceWithAnnotation(EventScope.ID, base + "_end", resultSuffix);
        Analytics.getMetrics().addMarkerStringAnnotationNoInstance(EventScope.ID, base + "_media_origin", context);
        onStateChanged(state);
      }
      // The lock is reentrant, so this nested IMAGE call proceeds, but if the check above already
      // reset the tracker it sees IDLE and does nothing.
      if (mediaType == LogCategory.VIDEO && resultCode == LogEventType.IDLE) {
        onMediaEnd(LogCategory.IMAGE, id, resultCode, "finish_by_video_autoplay");
      }
    }
  }

  /**
   * Same guard as onMediaEnd. The id stays in its set until a matching end removes it, which holds
   * the interaction open; IMAGE id 5 emits 5_start.
   */
  public synchronized void onMediaStart(LogCategory mediaType, final short id, final String context) {
    boolean shouldEmit = false;
    ThreadChecker.assertMainThread();
    if (id != -1 && interaction.active && state != LogEventType.IDLE) {
      shouldEmit = true;
    }
    if (shouldEmit) {
      InteractionState interactionState = interaction;
      interactionState.mediaPlaying.get(mediaType).add(id);
      final String autoplaySuffix = (mediaType == LogCategory.VIDEO) ? "_autoplay" : "";
      String eventName = Short.toString(id) + autoplaySuffix + "_start";
      MetricsSink2 metrics = Analytics.getMetrics();
      metrics.markerPointNoInstanceWithAnnotation(EventScope.ID, eventName, context);
    }
  }

  /**
   * Type 5 screens are ignored, and only states 1 and 2 react.
   */
  public synchronized void onScreenEntered(ScreenEntry screenInfo) {
    if (!(screenInfo.type == 5)) {
      switch (state) {
        case 1:
          // Record the new screen for the draw-completion check.
          interaction.active = true;
          EventScope.register(screenInfo);
          for (DrawPhase phase : DrawPhase.values()) {
            interaction.drawsPending.get(phase).add(screenInfo);
          }
          // Only a type -1 screen becomes the target and moves the state to WAITING, checking
          // completion at once.
          if (screenInfo.type == -1) {
            interaction.screenId = screenInfo.id;
            onStateChanged(LogEventType.WAITING);
          }
          break;
        // A different screen id records override_screen_id and ends the interaction as OVERRIDE;
        // the same id changes nothing.
        case 2:
          if (interaction.screenId != screenInfo.id) {
            MetricsSink2 metrics = Analytics.getMetrics();
            metrics.addMarkerIntAnnotationNoInstance(EventScope.ID, "override_screen_id", screenInfo.id);
            reset(LogEventType.OVERRIDE, "override_screen");
          }
          break;
        default:
          break;
      }
    }
  }

  public synchronized void onViewDrawn(ScreenEntry screenInfo, DrawPhase phase) {
    ThreadChecker.assertMainThread();
    if (state == LogEventType.IDLE) return;
    InteractionState interactionState = interaction;
    if (!interactionState.active) return;

    MetricsSink2 metrics;
    String markerName;

    boolean isMatchingScreenId = (screenInfo.id == interactionState.screenId);
    boolean pendingContains = interactionState.drawsPending.get(phase).remove(screenInfo);
    // A screen counts if it was still pending for this phase, or if it is a non-target type -1
    // screen. remove succeeds once per screen and phase, so a redraw of the target emits nothing.
    // A pending non-target screen of type 3 in phase ordinal 1 gives draw_complete_3.
    if (pendingContains || (!isMatchingScreenId && screenInfo.type == -1)) {
      if (isMatchingScreenId) {
        onDrawComplete(this, phase);
      } else if (screenInfo.type == -1) {
        markerName = phase.ordinal() != 0
          ? "other_draw_complete"
          : "other_pre_draw_complete";
        metrics = Analytics.getMetrics();
        String screenIdStr = String.valueOf(screenInfo.id);
        metrics.markerPointNoInstanceWithAnnotation(EventScope.ID, markerName, screenIdStr);
      } else {
        markerName = phase.ordinal() != 0
          ? "draw_complete_" + (int) screenInfo.type
          : "pre_draw_complete_" + (int) screenInfo.type;
        metrics = Analytics.getMetrics();
        metrics.markerPointNoInstanceWithAnnotation(EventScope.ID, markerName, null);
      }
    }
    // Runs for every accepted draw, so a finished DRAW of the target can end the interaction here.
    onStateChanged(state);
  }

  /**
   * Loops until case 0 handles the call; states 1 and 2 first end the open interaction, and reset
   * sets state to IDLE before the switch runs again.
   */
  public synchronized void onInteraction(Integer type, int screenId, int targetScreenId, boolean fromUser, String dispatchKey, int registryKey) {
    boolean pending = false;
    while (!pending) {
      switch (state) {
        case 0:
          MetricsSink2 metrics = Analytics.getMetrics();
          boolean markerOnIfNewInteraction = false;

          // Read the user action that triggered the interaction from the cursors.
          UserAction userAction = null;
          CursorSession ctx = (CursorSession) CursorHolder.current.get();
          CursorPair pair = ctx.getPair();
          if (pair != null) {
            // The primary cursor is tried before the secondary. Column 0 holds the timestamp, 1 an
            // index into Constants.ordinals(3), 2 a key code with -1 for none, and 3 to 7 the
            // component id, position and size.
            TypedCursor cursor = CursorQuery.find(pair.primary, LogEventType.IDLE);
            if (cursor == null) {
              cursor = CursorQuery.find(pair.secondary, LogEventType.IDLE);
            }
            if (cursor != null) {
              // -1 in column 0 means no recorded user action, leaving userAction null.
              long timestamp = cursor.getLong(0, -1L);
              if (timestamp != -1L) {
                int typeOrdinal = cursor.getIntOr(1, -1);
                Integer actionType = Constants.ordinals(3)[typeOrdinal];
                UserAction builder = new UserAction(timestamp, actionType);
                Integer keyCodeNullable = cursor.getIntOr(2, -1);
                builder.keyCode = (keyCodeNullable.intValue() == -1) ? null : keyCodeNullable;
                // component info (optional)
                builder.componentTestId = cursor.getString(3);
                builder.componentX = (Integer) cursor.getObject(4);
                builder.componentY = (Integer) cursor.getObject(5);
                // Width is column 7 and height column 6.
                builder.componentWidth = (Integer) cursor.getObject(7);
                builder.componentHeight = (Integer) cursor.getObject(6);
                userAction = builder;
              }
            }
          }
          if (userAction != null) {
            long timestamp = userAction.timestamp;
            metrics.recordEventTime(EventScope.ID, timestamp);
            String actionStr;
            switch (userAction.type) {
              case 1: actionStr = "KEY_EVENT"; break;
              case 2: actionStr = "PULL_TO_REFRESH"; break;
              default: actionStr = "CLICK"; break;
            }
            String metricName = "user_action";
            metrics.addMarkerStringAnnotationNoInstance(EventScope.ID, metricName, actionStr);
            Integer keyCode = userAction.keyCode;
            if (keyCode != null) {
              metrics.addMarkerIntAnnotationNoInstance(EventScope.ID, "key_code", keyCode);
            }
            metrics.markerPointNoInstance(EventScope.ID, "command_executed");
            String componentTestId = userAction.componentTestId;
            if (componentTestId != null) {
              metrics.addMarkerStringAnnotationNoInstance(EventScope.ID, "component_test_id", componentTestId);
            }
            Integer componentX = userAction.componentX;
            if (componentX != null) {
              metrics.addMarkerIntAnnotationNoInstance(EventScope.ID, "component_x", componentX);
            }
            Integer componentY = userAction.componentY;
            if (componentY != null) {
              metrics.addMarkerIntAnnotationNoInstance(EventScope.ID, "component_y", componentY);
            }
            Integer componentHeight = userAction.componentHeight;
            if (componentHeight != null) {
              metrics.addMarkerIntAnnotationNoInstance(EventScope.ID, "component_height", componentHeight);
            }
            Integer componentWidth = userAction.componentWidth;
            if (componentWidth != null) {
              metrics.addMarkerIntAnnotationNoInstance(EventScope.ID, "component_width", componentWidth);
            }
          } else {
            metrics.markerStartDefault(EventScope.ID);
          }
          // The interaction is replaced and moved to OVERRIDE only if the marker is active.
          // Otherwise state and InteractionState stay as they were, yet the loop still ends.
          if (metrics.isMarkerActive(EventScope.ID)) {
            Analytics.getMetrics().addMarkerIntAnnotationNoInstance(EventScope.ID, "from_screen_id", screenId);
            Analytics.getMetrics().addMarkerIntAnnotationNoInstance(EventScope.ID, "requested_screen_id", targetScreenId);
            Analytics.getMetrics().addMarkerStringAnnotationNoInstance(EventScope.ID, "interaction_type", typeName(type));
            if (dispatchKey != null) {
              Analytics.getMetrics().addMarkerStringAnnotationNoInstance(EventScope.ID, "interaction_extra_type", dispatchKey);
            }
            Analytics.getMetrics().addMarkerBooleanAnnotationNoInstance(EventScope.ID, "is_blocking", true);
            markerOnIfNewInteraction = true;
          }
          if (markerOnIfNewInteraction) {
            // Start tracking the new interaction.
            interaction = new InteractionState(fromUser, registryKey);
            onStateChanged(LogEventType.OVERRIDE);
          }

          pending = true;
          break;
        // Records the requested screen and ends the open interaction. An active one ends as
        // WAITING with reason cancel_interaction_ plus the type name, for example
        // cancel_interaction_APP_REQUEST; an inactive one ends as OVERRIDE with bad_interaction_.
        case 1:
        case 2:
          MetricsSink2 metrics2 = Analytics.getMetrics();
          metrics2.addMarkerIntAnnotationNoInstance(EventScope.ID, "override_screen_id", targetScreenId);
          if (interaction.active) {
            String tag = (type != null) ? typeName(type) : "null";
            reset(LogEventType.WAITING, "cancel_interaction_" + tag);
          } else {
            String tag = (type != null) ? typeName(type) : "null";
            reset(LogEventType.OVERRIDE, "bad_interaction_" + tag);
          }
          break;
        default:
          pending = false;
      }
    }
  }

  /**
   * The marker end code follows newState: 0 gives 2, 2 gives 4, 3 gives 630, others 3. The
   * InteractionState is kept until onInteraction replaces it, but its registry entry is dropped
   * here.
   */
  public void reset(Integer newState, String reason) {
    MetricsSink2 metrics = Analytics.getMetrics();
    metrics.addMarkerStringAnnotationNoInstance(EventScope.ID, "reason", reason);
    switch (newState) {
      case 0: metrics.markerEndNoInstance(EventScope.ID, (short) 2); break;
      case 2: metrics.markerEndNoInstance(EventScope.ID, (short) 4); break;
      case 3: metrics.markerEndNoInstance(EventScope.ID, (short) 630); break;
      default: metrics.markerEndNoInstance(EventScope.ID, (short) 3); break;
    }
    state = LogEventType.IDLE;
    int key = interaction.registryKey;
    if (key != -1) {
      ScreenRegistry.screens.remove(Integer.valueOf(key));
    }
  }
}
