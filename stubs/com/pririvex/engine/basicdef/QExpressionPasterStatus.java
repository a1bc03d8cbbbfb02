// Stand-in for QExpressionPasterStatus of the pririvex camera engine (native SDK, not on Maven
// Central): the expression-sticker status the engine reports (1 gained, 0 lost, 3 switched).
package com.pririvex.engine.basicdef;

public class QExpressionPasterStatus {
    public int status;
}
