/*
 * Each processor receives the previous one's output, and with no processors the receiver is
 * returned unchanged.
 */
package app.postprocess

/**
 * 按给定顺序执行一组 PostProcessor
 */
fun String.postProcess(vararg postProcessors: PostProcessor): String {
    var result = this
    for (pp in postProcessors) {
        result = pp.process(result)
    }
    return result
}
