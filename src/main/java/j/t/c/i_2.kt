package j.t.c

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

/**
 * The arity is fixed at construction; toString renders the lambda through Reflection.
 */
abstract class i_2<out R>(override val arity: Int) : FunctionBase<R>, Serializable {
    override fun toString() = Reflection.renderLambdaToString(this)
}
