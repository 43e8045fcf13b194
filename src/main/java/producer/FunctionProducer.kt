package producer

import produce.ProduceInput
import produce.ValueProducer

/**
 * Runs the function on every produce call, so each call yields a fresh result.
 */
class FunctionProducer<T>(val produceNewData: (ProduceInput) -> T) : ValueProducer<T> {
    override fun produce(input: ProduceInput): T = produceNewData(input)
}
