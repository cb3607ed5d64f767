// Stand-in for Brigadier's ArgumentBuilder: one node of a command tree, with its children, its
// requirement and what it runs. The stand-in dispatcher walks these builders directly.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected abstract T getThis();

    /** Adds the parsed value under this node's name and returns true when the word fits this node. */
    abstract boolean accepts(String word, Map<String, Object> arguments) throws CommandSyntaxException;

    abstract String name();

    public T then(ArgumentBuilder<S, ?> argument) {
        children.add(argument);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public Command<S> getCommand() {
        return command;
    }

    /**
     * The child the next word leads to: literals are tried before arguments, as in Brigadier.
     * The reason of the last argument that refused the word is kept for the error.
     */
    public ArgumentBuilder<S, ?> child(String word, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        List<ArgumentBuilder<S, ?>> ordered = new ArrayList<>(children);
        ordered.sort((a, b) -> Boolean.compare(b instanceof LiteralArgumentBuilder, a instanceof LiteralArgumentBuilder));
        CommandSyntaxException refusal = new CommandSyntaxException("Unknown command: " + word);
        for (ArgumentBuilder<S, ?> child : ordered) {
            try {
                if (!child.accepts(word, arguments)) {
                    continue;
                }
            } catch (CommandSyntaxException exception) {
                refusal = exception;
                continue;
            }
            if (!child.requirement.test(source)) {
                throw new CommandSyntaxException("You do not have permission to use " + child.name());
            }
            return child;
        }
        throw refusal;
    }
}
