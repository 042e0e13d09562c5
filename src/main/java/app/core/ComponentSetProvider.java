/*
 * Builds and returns a new set of two scheduled tasks, each wired with its own collection
 * pipeline. For each task, a Collector wraps a ComponentMap from record class to handler, and a
 * TransformCollector wraps a TransformMap from record class to transform. The task also gets a
 * FieldSink, TaskOptions and a result codec. Both pipelines cover PlaybackTimings, MemInfo,
 * OomScoreInfo, ThreadInfo and ProcessStats; the second one also adds CounterRecord. Nothing is
 * cached, so every call builds fresh instances and no state is shared between calls or between the
 * two tasks.
 */
package app.core;

import java.util.HashSet;
import java.util.Set;

public final class ComponentSetProvider implements MarkerSink {
    @Override
    public final Object get() {
        // The raw HashSet is created anew on each get, so callers may change the returned set
        // without affecting later calls.
        Set singleton = new HashSet();
        ComponentMap componentMap = new ComponentMap();
        PlaybackTimingsHandler playbackTimingsHandler = new PlaybackTimingsHandler();
        componentMap.map.put(PlaybackTimings.class, playbackTimingsHandler);
        MemInfoHandler memInfoHandler = new MemInfoHandler();
        componentMap.map.put(MemInfo.class, memInfoHandler);
        OomScoreHandler oomScoreHandler = new OomScoreHandler();
        componentMap.map.put(OomScoreInfo.class, oomScoreHandler);
        ThreadInfoHandler threadInfoHandler = new ThreadInfoHandler();
        componentMap.map.put(ThreadInfo.class, threadInfoHandler);
        ProcessStatsHandler processStatsHandler = new ProcessStatsHandler();
        componentMap.map.put(ProcessStats.class, processStatsHandler);
        // The handler map and the transform map are filled with the same record classes, so each
        // class with a handler also has a transform.
        Collector collector = new Collector(componentMap);
        TransformMap transformMap = new TransformMap();
        PlaybackTimingsTransform playbackTimingsTransform = new PlaybackTimingsTransform();
        transformMap.map.put(PlaybackTimings.class, playbackTimingsTransform);
        MemInfoFieldWriter memInfoFieldWriter = new MemInfoFieldWriter();
        transformMap.map.put(MemInfo.class, memInfoFieldWriter);
        OomScoreFieldWriter oomScoreFieldWriter = new OomScoreFieldWriter();
        transformMap.map.put(OomScoreInfo.class, oomScoreFieldWriter);
        ThreadInfoTransform threadInfoTransform = new ThreadInfoTransform();
        transformMap.map.put(ThreadInfo.class, threadInfoTransform);
        ProcessStatsTransform processStatsTransform = new ProcessStatsTransform();
        transformMap.map.put(ProcessStats.class, processStatsTransform);
        TransformCollector transformCollector = new TransformCollector(transformMap);
        FieldSink fieldSink = new FieldSink();
        TaskOptions taskOptions = new TaskOptions();
        ResultEncoder resultEncoder = new ResultEncoder();
        // The first task is a BaseScheduledTask and gets a ResultEncoder.
        singleton.add(new BaseScheduledTask(collector, transformCollector, fieldSink, taskOptions, resultEncoder));
        // The second pipeline builds new handler and transform instances for the same five classes
        // instead of reusing the first task's maps, so the two tasks never share a handler.
        ComponentMap componentMap2 = new ComponentMap();
        PlaybackTimingsHandler playbackTimingsHandler2 = new PlaybackTimingsHandler();
        componentMap2.map.put(PlaybackTimings.class, playbackTimingsHandler2);
        MemInfoHandler memInfoHandler2 = new MemInfoHandler();
        componentMap2.map.put(MemInfo.class, memInfoHandler2);
        OomScoreHandler oomScoreHandler2 = new OomScoreHandler();
        componentMap2.map.put(OomScoreInfo.class, oomScoreHandler2);
        ThreadInfoHandler threadInfoHandler2 = new ThreadInfoHandler();
        componentMap2.map.put(ThreadInfo.class, threadInfoHandler2);
        ProcessStatsHandler processStatsHandler2 = new ProcessStatsHandler();
        componentMap2.map.put(ProcessStats.class, processStatsHandler2);
        RecordHandler recordHandler = new RecordHandler();
        // CounterRecord is handled only by this second task, in both its handler map and its
        // transform map.
        componentMap2.map.put(CounterRecord.class, recordHandler);
        Collector collector2 = new Collector(componentMap2);
        TransformMap transformMap2 = new TransformMap();
        PlaybackTimingsTransform playbackTimingsTransform2 = new PlaybackTimingsTransform();
        transformMap2.map.put(PlaybackTimings.class, playbackTimingsTransform2);
        MemInfoFieldWriter memInfoFieldWriter2 = new MemInfoFieldWriter();
        transformMap2.map.put(MemInfo.class, memInfoFieldWriter2);
        OomScoreFieldWriter oomScoreFieldWriter2 = new OomScoreFieldWriter();
        transformMap2.map.put(OomScoreInfo.class, oomScoreFieldWriter2);
        ThreadInfoTransform threadInfoTransform2 = new ThreadInfoTransform();
        transformMap2.map.put(ThreadInfo.class, threadInfoTransform2);
        ProcessStatsTransform processStatsTransform2 = new ProcessStatsTransform();
        transformMap2.map.put(ProcessStats.class, processStatsTransform2);
        CounterTransform counterTransform = new CounterTransform();
        transformMap2.map.put(CounterRecord.class, counterTransform);
        TransformCollector transformCollector2 = new TransformCollector(transformMap2);
        FieldSink fieldSink2 = new FieldSink();
        TaskOptions taskOptions2 = new TaskOptions();
        ResultDecoder resultDecoder = new ResultDecoder();
        // The second task is a ScheduledTask4 and gets a ResultDecoder instead of the first task's
        // ResultEncoder.
        singleton.add(new ScheduledTask4(collector2, transformCollector2, fieldSink2, taskOptions2, resultDecoder));
        return singleton;
    }
}
