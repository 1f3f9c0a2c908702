/**
 * Shared constants of the intro pages. The pages use their own literals, so it holds none.
 */
interface Const {
}
