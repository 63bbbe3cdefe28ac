// Stand-in for the support chat's server (www.support-chat.example and its socket.io chat, not rebuilt), for
// com.alvolor.helpchatter at the address of the setting "alvolor.server.url". The socket is netty-socketio's server at
// the setting's port; the requests that are not the socket's go on to the platform stand-in's HTTP server, where the
// chat's api/... calls are answered. Kept by app and device (bundleId, deviceId): the user's meta data
// (api/user/updateUser), the conversation's messages with the server's id and time (api/deviceChat/getNewMessages
// from a time, getOldMessages before one), when the user last typed (the socket's "typing"). A message (the socket's
// "message") is kept and acknowledged with its time; an image comes whole or in chunks, each chunk acknowledged with
// receiveNext until the last, and is kept as a data URL (a video's chunks are acknowledged, its file is not kept).
// api/deviceApp/getAppInfo gives the app's store link from its bundle id. The FAQ (api/deviceFaq/checkFaqData,
// getFaqDeviceInfo, getFaqContent) is the English entries of FAQ below; each helpful vote on an entry
// (api/deviceFaq/addHelpfulVote) is kept.
package com.alvolor.standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.corundumstudio.socketio.messages.PacketsMessage;
import com.corundumstudio.socketio.protocol.JacksonJsonSupport;
import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.bootstrap.ServerBootstrapConfig;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLDecoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SupportChatStandIn {
    /** The FAQ's entries: id, title and content. */
    static final String[][] FAQ = {
            {"1", "How do I get more coins", "Finish levels and quests, watch the video that the level complete popup offers, or buy coins in the coin bar's store."},
            {"2", "How do I write to support", "Tap Contact us in the pause menu. Your messages and our answers stay in the chat."},
    };

    /** The users' meta data as user/updateUser last sent it, by app and device. */
    public final ConcurrentHashMap<String, JSONObject> users = new ConcurrentHashMap<>();
    /** The messages of each app's device, oldest first. */
    public final ConcurrentHashMap<String, List<JSONObject>> conversations = new ConcurrentHashMap<>();
    /** The FAQ's helpful votes (bundleId, appFaqId, state: 1 helpful, 0 not), oldest first. */
    public final List<JSONObject> votes = new CopyOnWriteArrayList<>();
    /** When each app's device last typed, in milliseconds. */
    public final ConcurrentHashMap<String, Long> typing = new ConcurrentHashMap<>();
    /** The image or video coming in chunks from each app's device. */
    final ConcurrentHashMap<String, ByteArrayOutputStream> uploads = new ConcurrentHashMap<>();
    final SocketIOServer socket;
    ServerBootstrapConfig threads;

    public SupportChatStandIn(HttpServer http, int port) {
        serve(http, "user/updateUser", q -> {
            users.put(key(q), new JSONObject(q.get("metaData")));
            return new JSONObject().put("status", "ok").toString();
        });
        serve(http, "deviceApp/getAppInfo", q -> new JSONObject().put("appStoreLink", "market://details?id=" + q.get("bundleId")).toString());
        serve(http, "deviceChat/getNewMessages", q -> messages(key(q), Long.parseLong(q.get("startTimestamp")), Long.MAX_VALUE));
        serve(http, "deviceChat/getOldMessages", q -> messages(key(q), 0, Long.parseLong(q.get("timestamp"))));
        serve(http, "deviceFaq/checkFaqData", q -> new JSONObject().put("hasFaq", FAQ.length > 0).toString());
        serve(http, "deviceFaq/getFaqDeviceInfo", q -> {
            JSONArray list = new JSONArray();
            for (String[] entry : FAQ) {
                list.put(new JSONObject().put("appFaqId", Integer.parseInt(entry[0])).put("title", entry[1]));
            }
            return list.toString();
        });
        serve(http, "deviceFaq/addHelpfulVote", q -> {
            votes.add(new JSONObject().put("bundleId", q.get("bundleId")).put("appFaqId", Integer.parseInt(q.get("appFaqId")))
                    .put("state", Integer.parseInt(q.get("state"))));
            return new JSONObject().put("status", "ok").toString();
        });
        serve(http, "deviceFaq/getFaqContent", q -> {
            for (String[] entry : FAQ) {
                if (entry[0].equals(q.get("appFaqId"))) {
                    return "<html><body><h3>" + entry[1] + "</h3><p>" + entry[2] + "</p></body></html>";
                }
            }
            return null;
        });

        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setBossThreads(1);
        config.setWorkerThreads(1);
        // the next stand-in binds the same port
        config.getSocketConfig().setReuseAddress(true);
        config.setAllowCustomRequests(true);
        // netty-socketio puts an attachment into the event's JSON as base64 broken into lines
        config.setJsonSupport(new JacksonJsonSupport() {
            @Override
            protected void init(ObjectMapper mapper) {
                super.init(mapper);
                mapper.getFactory().enable(JsonReadFeature.ALLOW_UNESCAPED_CONTROL_CHARS.mappedFeature());
            }
        });
        int httpPort = http.getAddress().getPort();
        socket = new SocketIOServer(config) {
            @Override
            protected void applyConnectionOptions(ServerBootstrap bootstrap) {
                super.applyConnectionOptions(bootstrap);
                threads = bootstrap.config();
                ChannelHandler socketIo = threads.childHandler();
                bootstrap.childHandler(new ChannelInitializer<Channel>() {
                    @Override
                    protected void initChannel(Channel channel) {
                        // netty-socketio sets a connection's pipeline up as it registers; the stand-in's handlers join it then
                        channel.pipeline().addLast(socketIo, new ChannelInboundHandlerAdapter() {
                            @Override
                            public void channelRegistered(ChannelHandlerContext ctx) {
                                ctx.pipeline().addBefore(SocketIOChannelInitializer.PACKET_HANDLER, "binaryFrame", new BinaryFrame());
                                ctx.pipeline().addBefore(SocketIOChannelInitializer.WRONG_URL_HANDLER, "httpServer", new ToHttpServer(httpPort));
                                ctx.pipeline().remove(this);
                                ctx.fireChannelRegistered();
                            }
                        });
                    }
                });
            }
        };
        socket.addEventListener("typing", Map.class, (client, data, ack) -> typing.put(key(data), System.currentTimeMillis()));
        socket.addEventListener("message", Map.class, (client, data, ack) -> ack.sendAckData(receive(data)));
        socket.start();
    }

    public void stop() {
        // netty's own stop waits for two quiet seconds a thread group
        threads.group().shutdownGracefully(0, 1, TimeUnit.SECONDS);
        threads.childGroup().shutdownGracefully(0, 1, TimeUnit.SECONDS);
        socket.stop();
    }

    static String key(Map<?, ?> params) {
        return params.get("bundleId") + "/" + params.get("deviceId");
    }

    /** Keeps a message, or a chunk of its image or video, and gives the acknowledgement. */
    Map<String, Object> receive(Map<?, ?> data) throws JSONException {
        String key = key(data);
        JSONObject message = new JSONObject().put("message", data.get("message")).put("sender", data.get("userName")).put("source", 0);
        Object chunk = data.containsKey("binaryImage") ? data.get("binaryImage") : data.get("binaryVideo");
        if (chunk != null) {
            // progressState: 1 the first chunk, 2 the next, 3 the last; a file sent whole has none
            int state = data.containsKey("progressState") ? ((Number) data.get("progressState")).intValue() : 0;
            ByteArrayOutputStream file = state > 1 ? uploads.get(key) : new ByteArrayOutputStream();
            file.writeBytes(Base64.getMimeDecoder().decode((String) chunk));
            if (state == 1 || state == 2) {
                uploads.put(key, file);
                return Map.of("receiveNext", true);
            }
            uploads.remove(key);
            if (data.containsKey("binaryImage")) {
                message.put("image", "data:image/" + data.get("imageType") + ";base64," + Base64.getEncoder().encodeToString(file.toByteArray()));
            }
        }
        List<JSONObject> conversation = conversations.computeIfAbsent(key, k -> new ArrayList<>());
        synchronized (conversation) {
            long last = conversation.isEmpty() ? 0 : conversation.get(conversation.size() - 1).getLong("timestamp");
            long time = Math.max(System.currentTimeMillis(), last + 1);
            conversation.add(message.put("sid", conversation.size() + 1).put("timestamp", time));
            return Map.of("timestamp", time);
        }
    }

    /** The device's messages from a time and before another, oldest first. */
    String messages(String key, long from, long before) throws JSONException {
        JSONArray found = new JSONArray();
        List<JSONObject> conversation = conversations.getOrDefault(key, List.of());
        synchronized (conversation) {
            for (JSONObject message : conversation) {
                long time = message.getLong("timestamp");
                if (time >= from && time < before) {
                    found.put(message);
                }
            }
        }
        return found.toString();
    }

    interface Answer {
        /** The answer to the call's query parameters, or null for none (404). */
        String to(Map<String, String> query) throws JSONException;
    }

    static void serve(HttpServer http, String call, Answer answer) {
        http.createContext("/api/" + call, (HttpHandler) exchange -> {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int is = pair.indexOf('=');
                query.put(URLDecoder.decode(is < 0 ? pair : pair.substring(0, is), StandardCharsets.UTF_8),
                        is < 0 ? "" : URLDecoder.decode(pair.substring(is + 1), StandardCharsets.UTF_8));
            }
            String body;
            try {
                body = answer.to(query);
            } catch (JSONException | RuntimeException e) {
                reply(exchange, 400, null);
                return;
            }
            reply(exchange, body == null ? 404 : 200, body);
        });
    }

    static void reply(HttpExchange exchange, int status, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html; charset=utf-8" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * netty-socketio takes a websocket's binary frame (an Engine.IO 4 attachment) that starts with a zero byte for an
     * Engine.IO 3 payload: such a frame gets that payload's framing (0, the length's digits, 255).
     */
    static final class BinaryFrame extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            if (msg instanceof PacketsMessage packets && packets.getTransport() == Transport.WEBSOCKET
                    && packets.getContent().getByte(packets.getContent().readerIndex()) == 0) {
                ByteBuf frame = packets.getContent();
                ByteBuf framed = Unpooled.buffer().writeByte(0);
                for (char digit : String.valueOf(frame.readableBytes()).toCharArray()) {
                    framed.writeByte(digit - '0');
                }
                framed.writeByte(255).writeBytes(frame, frame.readerIndex(), frame.readableBytes());
                msg = new PacketsMessage(packets.getClient(), framed, packets.getTransport());
            }
            ctx.fireChannelRead(msg);
        }
    }

    /** Hands an HTTP request that is not the socket's on to the HTTP server, and its answer back. */
    static final class ToHttpServer extends SimpleChannelInboundHandler<FullHttpRequest> {
        static final HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();
        final String http;

        ToHttpServer(int httpPort) {
            http = "http://127.0.0.1:" + httpPort;
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest request) {
            HttpRequest.Builder call = HttpRequest.newBuilder(URI.create(http + request.uri()))
                    .method(request.method().name(), HttpRequest.BodyPublishers.ofByteArray(ByteBufUtil.getBytes(request.content())));
            String type = request.headers().get(HttpHeaderNames.CONTENT_TYPE);
            if (type != null) {
                call.header("Content-Type", type);
            }
            client.sendAsync(call.build(), HttpResponse.BodyHandlers.ofByteArray()).whenComplete((answer, error) -> {
                FullHttpResponse response = error != null
                        ? new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.BAD_GATEWAY)
                        : new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, HttpResponseStatus.valueOf(answer.statusCode()), Unpooled.wrappedBuffer(answer.body()));
                if (error == null) {
                    answer.headers().firstValue("Content-Type").ifPresent(value -> response.headers().set(HttpHeaderNames.CONTENT_TYPE, value));
                }
                HttpUtil.setContentLength(response, response.content().readableBytes());
                HttpUtil.setKeepAlive(response, false);
                ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
            });
        }
    }
}
